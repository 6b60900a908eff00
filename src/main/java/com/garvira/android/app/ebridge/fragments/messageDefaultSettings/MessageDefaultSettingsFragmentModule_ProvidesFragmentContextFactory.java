/*
 * Dagger factory that yields a Context by passing one from its provider to
 * MessageDefaultSettingsFragmentModule.providesFragmentContext. Each call to get fetches a fresh
 * value from contextProvider and routes it through the static proxy, which refuses a null result.
 * create is the static way to build the factory from a module and a provider.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory implements Factory<Context> {
  private final MessageDefaultSettingsFragmentModule module;

  private final Provider<Context> contextProvider;

  public MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory(
      MessageDefaultSettingsFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory create(
      MessageDefaultSettingsFragmentModule module, Provider<Context> contextProvider) {
    return new MessageDefaultSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(MessageDefaultSettingsFragmentModule instance,
      Context context) {
    // A null result fails with the quoted message instead of being returned.
    return Preconditions.checkNotNull(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
