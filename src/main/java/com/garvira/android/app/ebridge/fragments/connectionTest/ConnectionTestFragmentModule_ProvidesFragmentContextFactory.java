/*
 * Dagger factory that produces the fragment Context on each get(). It takes a Context from
 * contextProvider, passes it through the module's providesFragmentContext, and rejects a null
 * result. create and the constructor only store the module and provider.
 * proxyProvidesFragmentContext is the static path that does the actual provision.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionTestFragmentModule_ProvidesFragmentContextFactory implements Factory<Context> {
  private final ConnectionTestFragmentModule module;

  private final Provider<Context> contextProvider;

  public ConnectionTestFragmentModule_ProvidesFragmentContextFactory(
      ConnectionTestFragmentModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // A new Context is requested from the provider on every call; nothing is cached here.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static ConnectionTestFragmentModule_ProvidesFragmentContextFactory create(
      ConnectionTestFragmentModule module,
      Provider<Context> contextProvider) {
    return new ConnectionTestFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(ConnectionTestFragmentModule instance,
      Context context) {
    // Throws with the given message if the module method returns null.
    return Preconditions.checkNotNull(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
