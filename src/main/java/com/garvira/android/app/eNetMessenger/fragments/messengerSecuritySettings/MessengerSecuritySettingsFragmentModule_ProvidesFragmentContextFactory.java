/*
 * Supplies a Context for injection. get() and provideInstance read a Context from contextProvider,
 * pass it to the module's providesFragmentContext, and hand out the result. The static create and
 * provideInstance methods let callers build the factory or obtain a value without holding an
 * instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory
    implements c<Context> {
  private final MessengerSecuritySettingsFragmentModule module;

  /**
   * Read again on every get() call rather than cached, so each result reflects what this source
   * returns at that moment.
   */
  private final a<Context> contextProvider;

  public MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory(
      MessengerSecuritySettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      MessengerSecuritySettingsFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory create(
      MessengerSecuritySettingsFragmentModule module, a<Context> contextProvider) {
    return new MessengerSecuritySettingsFragmentModule_ProvidesFragmentContextFactory(
        module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      MessengerSecuritySettingsFragmentModule instance, Context context) {
    // The module's result goes to g.c together with the message about non-@Nullable @Provides
    // methods, and whatever g.c returns is the value handed out.
    return g
        .c(instance.providesFragmentContext(context),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
