/*
 * Produces a Context for injection. get() takes a Context from the stored a_2 source and passes it
 * to the module's providesFragmentContext. The result goes to g.b together with a message about
 * non-@Nullable @Provides methods. The static proxy method does the same for callers that already
 * hold both values.
 */
package com.garvira.android.app.ebridge.fragments.settings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class SettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final SettingsFragmentModule module;

  private final a_2<Context> contextProvider;

  public SettingsFragmentModule_ProvidesFragmentContextFactory(
      SettingsFragmentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static SettingsFragmentModule_ProvidesFragmentContextFactory create(
      SettingsFragmentModule module, a_2<Context> contextProvider) {
    return new SettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  /**
   * Shared by get() and by callers that hold the module and context directly.
   */
  public static Context proxyProvidesFragmentContext(SettingsFragmentModule instance,
      Context context) {
    return g.b(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
