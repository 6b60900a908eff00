/*
 * Builds a MainActivityBroadcastReceiver for injection. get takes the MainActivity from the stored
 * provider and hands it to the module's provider method. create wraps a module and provider pair
 * in a factory, and the static proxy method builds a receiver directly from a ready activity.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import dagger.a.c;
import dagger.a.f;

import javax.a.a_2;

public final class MainActivityModule_ProviceMainActivityBroadcastReceiverFactory
    implements c<MainActivityBroadcastReceiver> {
  private final MainActivityModule module;

  private final a_2<MainActivity> mainActivityProvider;

  public MainActivityModule_ProviceMainActivityBroadcastReceiverFactory(
      MainActivityModule module, a_2<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public MainActivityBroadcastReceiver get() {
    // Each call asks the module for a receiver again; nothing here caches the result.
    return f.c(
        module.proviceMainActivityBroadcastReceiver(mainActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProviceMainActivityBroadcastReceiverFactory create(
      MainActivityModule module, a_2<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProviceMainActivityBroadcastReceiverFactory(
        module, mainActivityProvider);
  }

  /**
   * Static path for callers that already hold the module and activity: it skips the provider and
   * passes the result through the same f.c call as get.
   */
  public static MainActivityBroadcastReceiver proxyProviceMainActivityBroadcastReceiver(
      MainActivityModule instance, MainActivity mainActivity) {
    return f.c(
        instance.proviceMainActivityBroadcastReceiver(mainActivity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
