/*
 * Produces a Context on request. It takes one from contextProvider, passes it through
 * SettingsFragmentModule.providesFragmentContext, and hands the result to g.c with a message about
 * null returns. get() and provideInstance share this path, and create() just wraps the
 * constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.settings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class SettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final SettingsFragmentModule module;
  private final a<Context> contextProvider;

  public SettingsFragmentModule_ProvidesFragmentContextFactory(SettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(SettingsFragmentModule module, a<Context> contextProvider) {
    // contextProvider is asked again on every call, with no Context cached.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static SettingsFragmentModule_ProvidesFragmentContextFactory create(SettingsFragmentModule module, a<Context> contextProvider) {
    return new SettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(SettingsFragmentModule instance, Context context) {
    // Static so a module instance can be used without building a factory.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
