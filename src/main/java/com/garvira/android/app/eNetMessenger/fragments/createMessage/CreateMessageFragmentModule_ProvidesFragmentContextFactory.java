/*
 * Supplies a Context for the create-message module. get reads a fresh Context from contextProvider
 * on every call, runs it through the module's providesFragmentContext, and passes the result to
 * g.c with a message about null returns. The constructor and create just keep the module and
 * contextProvider, so no Context is read before get is called.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class CreateMessageFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
	private final CreateMessageFragmentModule module;

	private final a<Context> contextProvider;

	public CreateMessageFragmentModule_ProvidesFragmentContextFactory(CreateMessageFragmentModule module, a<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public Context get() {
		return provideInstance(module, contextProvider);
	}

	public static Context provideInstance(CreateMessageFragmentModule module, a<Context> contextProvider) {
		return proxyProvidesFragmentContext(module, contextProvider.get());
	}

	public static CreateMessageFragmentModule_ProvidesFragmentContextFactory create(CreateMessageFragmentModule module, a<Context> contextProvider) {
		return new CreateMessageFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
	}

	public static Context proxyProvidesFragmentContext(CreateMessageFragmentModule instance, Context context) {
		return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
