/*
 * Dagger factory for the MainActivityBroadcastReceiver. Each get takes a MainActivity from the
 * provider and passes it to MainActivityModule.providesMainActivityBroadcastReceiver. The result
 * is checked so that a null becomes a NullPointerException instead of being injected. create
 * builds a factory from a module and provider, and the static proxy runs the same checked call on
 * an activity the caller supplies.
 */
package com.garvira.android.app.ebridge.activities.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory implements Factory<MainActivityBroadcastReceiver> {
  private final MainActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public final MainActivityBroadcastReceiver get() {
    // Makes a fresh module call on every get; any single-instance scoping has to come from
    // whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.providesMainActivityBroadcastReceiver(mainActivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory create(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvidesMainActivityBroadcastReceiverFactory(module, mainActivityProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesMainActivityBroadcastReceiver(MainActivity)}.
   */
  public static MainActivityBroadcastReceiver proxyProvidesMainActivityBroadcastReceiver(
      MainActivityModule instance, MainActivity mainActivity) {
    return Preconditions.checkNotNull(
        instance.providesMainActivityBroadcastReceiver(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
