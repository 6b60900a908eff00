/*
 * Supplies a Context for the connection-test module. get reads a Context from contextProvider,
 * hands it to the module's providesFragmentContext, and passes that result to g.c together with a
 * message about null returns. The constructor and create only store the module and
 * contextProvider, so no Context is read until get runs. Each get call reads contextProvider
 * again.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class ConnectionTestFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
	private final ConnectionTestFragmentModule module;

	private final a<Context> contextProvider;

	public ConnectionTestFragmentModule_ProvidesFragmentContextFactory(ConnectionTestFragmentModule module, a<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public Context get() {
		return provideInstance(module, contextProvider);
	}

	public static Context provideInstance(ConnectionTestFragmentModule module, a<Context> contextProvider) {
		return proxyProvidesFragmentContext(module, contextProvider.get());
	}

	public static ConnectionTestFragmentModule_ProvidesFragmentContextFactory create(ConnectionTestFragmentModule module, a<Context> contextProvider) {
		return new ConnectionTestFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
	}

	public static Context proxyProvidesFragmentContext(ConnectionTestFragmentModule instance, Context context) {
		return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
