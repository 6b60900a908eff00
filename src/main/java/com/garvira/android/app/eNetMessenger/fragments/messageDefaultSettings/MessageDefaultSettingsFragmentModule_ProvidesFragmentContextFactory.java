/*
 * Supplies the fragment Context through MessageDefaultSettingsFragmentModule. get calls
 * provideInstance, which asks contextProvider for a Context on every call and hands it to
 * proxyProvidesFragmentContext. That method passes the module's return value to g.c along with a
 * message about non-null @Provides methods. create is a static shortcut for the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory implements c<Context> {
  private final MessageDefaultSettingsFragmentModule module;

  private final a<Context> contextProvider;

  public MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory(
      MessageDefaultSettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      MessageDefaultSettingsFragmentModule module, a<Context> contextProvider) {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory create(
      MessageDefaultSettingsFragmentModule module, a<Context> contextProvider) {
    return new MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory(
        module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      MessageDefaultSettingsFragmentModule instance, Context context) {
    return g.c(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
