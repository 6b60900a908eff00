/*
 * Yields the fragment's Context by taking a Context from contextProvider and running it through
 * the module's providesFragmentContext. get calls the static provideInstance, which calls
 * proxyProvidesFragmentContext, so all three paths give the same result. create is a static
 * alternative to the constructor. The module's result is passed to g.c along with a message
 * stating that a non-@Nullable @Provides method may not return null.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory
    implements c<Context> {
  private final MessengerAccountManagerFragmentModule module;

  private final a<Context> contextProvider;

  public MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory(
      MessengerAccountManagerFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(
      MessengerAccountManagerFragmentModule module, a<Context> contextProvider) {
    // The provider is asked for a Context on every call rather than once at construction.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory create(
      MessengerAccountManagerFragmentModule module, a<Context> contextProvider) {
    return new MessengerAccountManagerFragmentModule_ProvidesFragmentContextFactory(
        module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      MessengerAccountManagerFragmentModule instance, Context context) {
    return g.c(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
