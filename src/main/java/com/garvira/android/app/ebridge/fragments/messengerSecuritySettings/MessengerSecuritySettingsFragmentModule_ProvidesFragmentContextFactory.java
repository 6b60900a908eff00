/*
 * Supplies the Context for the messenger security settings fragment: get() takes a Context from
 * contextProvider and hands it to the module's providesFragmentContext. The result goes out
 * through g.b along with a message about null returns. create builds a factory, and
 * proxyProvidesFragmentContext holds the shared call, so get() and outside callers take the same
 * path.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a_2;

public final class MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final MessengerSecuritySettingsFragmentModule module;

  private final a_2<Context> contextProvider;

  public MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory(
      MessengerSecuritySettingsFragmentModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory create(
      MessengerSecuritySettingsFragmentModule module, a_2<Context> contextProvider) {
    return new MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory(
        module, contextProvider);
  }

  /**
   * Static, so the module call can be made without a factory instance; get() delegates here.
   */
  public static Context proxyProvidesFragmentContext(
      MessengerSecuritySettingsFragmentModule instance, Context context) {
    return g.b(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
