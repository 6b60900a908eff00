/*
 * Supplies a Context by taking one from contextProvider and running it through
 * MessengerAccountSettingFragmentModule.providesFragmentContext. create only wraps the two
 * arguments in a new factory. proxyProvidesFragmentContext calls the module method and passes its
 * result to g.b together with a message saying null may not be returned.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory
		implements c<Context> {
	private final MessengerAccountSettingFragmentModule module;
	private final a_2<Context> contextProvider;

	public MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory(
			MessengerAccountSettingFragmentModule module, a_2<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Context get() {
		// Each call asks contextProvider afresh; this class caches no result.
		return proxyProvidesFragmentContext(module, contextProvider.get());
	}

	public static MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory create(
			MessengerAccountSettingFragmentModule module, a_2<Context> contextProvider) {
		return
				new MessengerAccountSettingFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
	}

	public static Context proxyProvidesFragmentContext(MessengerAccountSettingFragmentModule instance,
													   Context context) {
		return g.b(instance.providesFragmentContext(context),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
