/*
 * Dagger factory that produces the MainMvp.MainView. Each get takes a MainActivity from its
 * provider and passes it to MainActivityModule.providesMainView. Null results are rejected with a
 * NullPointerException. The static proxy applies the same checked call to an activity the caller
 * already has.
 */
package com.garvira.android.app.ebridge.activities.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesMainViewFactory implements Factory<MainMvp.MainView> {
  private final MainActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvidesMainViewFactory(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public final MainMvp.MainView get() {
    // The provider and the module are asked again on every get, so any reuse of one view instance
    // depends on scoping outside this class.
    return Preconditions.checkNotNull(
        module.providesMainView(mainActivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MainActivityModule_ProvidesMainViewFactory create(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvidesMainViewFactory(module, mainActivityProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesMainView(MainActivity)}.
   */
  public static MainMvp.MainView proxyProvidesMainView(MainActivityModule instance,
      MainActivity mainActivity) {
    return Preconditions.checkNotNull(
        instance.providesMainView(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
