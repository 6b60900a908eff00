/*
 * Produces a Context on request. It takes one from contextProvider, runs it through
 * QuickTextSettingsFragmentModule.providesFragmentContext, and hands the result to g.c with a
 * message about null returns. get() and provideInstance follow this same path, and create() only
 * wraps the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final QuickTextSettingsFragmentModule module;
  private final a<Context> contextProvider;

  public QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory(QuickTextSettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(QuickTextSettingsFragmentModule module, a<Context> contextProvider) {
    // contextProvider is queried anew on every call, so each get() can yield whatever Context it
    // supplies at that moment.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory create(QuickTextSettingsFragmentModule module, a<Context> contextProvider) {
    return new QuickTextSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(QuickTextSettingsFragmentModule instance, Context context) {
    // Static so that callers holding a module instance can run this step directly without building
    // a factory.
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
