/*
 * Supplies a Context by passing one from contextProvider through
 * HomeFragmentModule.providesFragmentContext. get pulls a value from the provider on each call.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class HomeFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
	private final HomeFragmentModule module;
	private final a_2<Context> contextProvider;

	public HomeFragmentModule_ProvidesFragmentContextFactory(HomeFragmentModule module, a_2<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public Context get() {
		return proxyProvidesFragmentContext(module, contextProvider.get());
	}

	public static HomeFragmentModule_ProvidesFragmentContextFactory create(HomeFragmentModule module, a_2<Context> contextProvider) {
		return new HomeFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
	}

	/**
	 * The module's result, which is the same Context it was given, is passed to g.b along with a
	 * fixed error message.
	 */
	public static Context proxyProvidesFragmentContext(HomeFragmentModule instance, Context context) {
		return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
	}
}
