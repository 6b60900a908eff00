/*
 * Builds SplashScreenPresenter directly through its constructor, without the module. get() looks
 * up the view and DataManager from its two sources and returns a new presenter each time.
 * newSplashScreenPresenter offers the same construction for callers that already hold both values.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;

import javax.a.a_2;

/**
 * A {@link c} for {@link SplashScreenPresenter}.
 *
 * <p>This class should not be used directly by applications.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashScreenPresenter_Factory implements c<SplashScreenPresenter> {
  private final a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider;

  private final a_2<DataManager> dataManagerProvider;

  public SplashScreenPresenter_Factory(a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a_2<DataManager> dataManagerProvider) {
    this.splashScreenViewProvider = splashScreenViewProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Both lookups repeat on every call, the view first and then the DataManager.
    return newSplashScreenPresenter(splashScreenViewProvider.get(), dataManagerProvider.get());
  }

  public static SplashScreenPresenter_Factory create(a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a_2<DataManager> dataManagerProvider) {
    return new SplashScreenPresenter_Factory(splashScreenViewProvider, dataManagerProvider);
  }

  public static SplashScreenPresenter newSplashScreenPresenter(SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
    return new SplashScreenPresenter(splashScreenView, dataManager);
  }
}
