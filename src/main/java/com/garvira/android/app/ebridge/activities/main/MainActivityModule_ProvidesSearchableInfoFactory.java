/*
 * Dagger factory for the SearchableInfo taken from MainActivityModule.providesSearchableInfo with
 * the MainActivity from its provider. Unlike its sibling factories, it routes get through the
 * static proxy and applies no null check.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.app.SearchableInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityModule_ProvidesSearchableInfoFactory implements Factory<SearchableInfo> {
  private final MainActivityModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityModule_ProvidesSearchableInfoFactory(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public final SearchableInfo get() {
    // Delegates to the proxy, so get and direct proxy calls behave the same.
    return proxyProvidesSearchableInfo(module, mainActivityProvider.get());
  }

  public static MainActivityModule_ProvidesSearchableInfoFactory create(MainActivityModule module,
      Provider<MainActivity> mainActivityProvider) {
    return new MainActivityModule_ProvidesSearchableInfoFactory(module, mainActivityProvider);
  }

  /**
   * Proxies {@link MainActivityModule#providesSearchableInfo(MainActivity)}.
   */
  public static SearchableInfo proxyProvidesSearchableInfo(MainActivityModule instance,
      MainActivity mainActivity) {
    // Returned unchecked, so a null from the module reaches the caller as is.
    return instance.providesSearchableInfo(mainActivity);
  }
}
