/*
 * Yields a Context by taking one from contextProvider and passing it through
 * MessageLogSettingsFragmentModule.providesFragmentContext. get delegates to the static
 * provideInstance, which feeds the module and fetched context into proxyProvidesFragmentContext.
 * That result goes through g.c, together with a message about null returns, before being handed
 * back. create is a static shortcut for the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory
    implements c<Context> {
  private final MessageLogSettingsFragmentModule module;
  private final a<Context> contextProvider;

  public MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory(
      MessageLogSettingsFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      MessageLogSettingsFragmentModule module, a<Context> contextProvider) {
    // contextProvider.get() runs on every call; nothing is cached here.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory create(
      MessageLogSettingsFragmentModule module, a<Context> contextProvider) {
    return new MessageLogSettingsFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      MessageLogSettingsFragmentModule instance, Context context) {
    return g.c(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
