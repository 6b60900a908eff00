/*
 * Produces splash-screen presenters through a SplashScreenActivityModule instance. get() resolves
 * the view and DataManager from its two sources, then hands them to the module's
 * providesSplashScreenPresenter. That module method constructs a presenter on each call, so each
 * get() builds a new one with fresh lookups of both dependencies.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;
import dagger.a.g;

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
public final class SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory implements c<SplashScreenMvp.SplashScreenPresenter> {
  private final SplashScreenActivityModule module;

  private final a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider;

  private final a_2<DataManager> dataManagerProvider;

  public SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory(SplashScreenActivityModule module, a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a_2<DataManager> dataManagerProvider) {
    this.module = module;
    this.splashScreenViewProvider = splashScreenViewProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SplashScreenMvp.SplashScreenPresenter get() {
    // The view is fetched before the DataManager, and both lookups repeat on every call.
    return proxyProvidesSplashScreenPresenter(module, splashScreenViewProvider.get(), dataManagerProvider.get());
  }

  public static SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory create(SplashScreenActivityModule module, a_2<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a_2<DataManager> dataManagerProvider) {
    return new SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory(module, splashScreenViewProvider, dataManagerProvider);
  }

  // Static path for callers that already hold the values. The module's result and a fixed
  // null-result message are passed to g.b, and whatever g.b returns is handed back as the
  // presenter.
  public static SplashScreenMvp.SplashScreenPresenter proxyProvidesSplashScreenPresenter(SplashScreenActivityModule instance, SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
    return g.b(instance.providesSplashScreenPresenter(splashScreenView, dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
