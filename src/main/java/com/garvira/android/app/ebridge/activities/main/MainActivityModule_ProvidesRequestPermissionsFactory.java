/*
 * Dagger factory for RequestPermissions, built from the main view and a SharedPreferences
 * instance. Each get obtains both from their providers and passes them, in that order, to
 * MainActivityModule.providesRequestPermissions. A null result raises a NullPointerException with
 * the shown message. create wires the module and providers into a new factory, and the static
 * proxy performs the checked call directly.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesRequestPermissionsFactory implements Factory<RequestPermissions> {
  private final MainActivityModule module;

  private final Provider<MainMvp.MainView> mainViewProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public MainActivityModule_ProvidesRequestPermissionsFactory(MainActivityModule module,
      Provider<MainMvp.MainView> mainViewProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.mainViewProvider = mainViewProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final RequestPermissions get() {
    // The view provider is asked before the preferences provider, and both are asked again on
    // every get.
    return Preconditions.checkNotNull(
        module.providesRequestPermissions(mainViewProvider.get(), preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvidesRequestPermissionsFactory create(MainActivityModule module,
      Provider<MainMvp.MainView> mainViewProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new MainActivityModule_ProvidesRequestPermissionsFactory(module, mainViewProvider, preferencesProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesRequestPermissions(MainMvp.MainView, SharedPreferences)}.
   */
  public static RequestPermissions proxyProvidesRequestPermissions(MainActivityModule instance,
      MainMvp.MainView mainView, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providesRequestPermissions(mainView, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
