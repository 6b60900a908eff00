/*
 * Dagger factory that builds a FluentSnackBar on each get call. It takes a MainActivity from its
 * provider and hands it to MainActivityModule.providesFluentSnackBar. checkNotNull turns a null
 * from the module into a NullPointerException carrying the shown message. create wraps a module
 * and provider into a new factory, while the static proxy makes the same checked call with an
 * activity already in hand.
 */
package com.garvira.android.app.ebridge.activities.main;

import com.garvira.android.app.ebridge.custom.snackBarManager.FluentSnackBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesFluentSnackBarFactory implements Factory<FluentSnackBar> {
  private final MainActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvidesFluentSnackBarFactory(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public final FluentSnackBar get() {
    // Nothing is cached here, so each get asks the provider again and calls the module again.
    return Preconditions.checkNotNull(
        module.providesFluentSnackBar(mainActivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvidesFluentSnackBarFactory create(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvidesFluentSnackBarFactory(module, mainActivityProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesFluentSnackBar(MainActivity)}.
   */
  public static FluentSnackBar proxyProvidesFluentSnackBar(MainActivityModule instance,
      MainActivity mainActivity) {
    return Preconditions.checkNotNull(
        instance.providesFluentSnackBar(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
