/*
 * Builds splash screen presenters for dependency injection by routing through
 * SplashScreenActivityModule. get() pulls the current view and data manager out of their providers
 * and hands them to the module's providesSplashScreenPresenter, whose result is passed through g.c
 * before it is returned. The static methods let callers build the factory, or a presenter, without
 * holding a factory instance.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory implements c<SplashScreenMvp.SplashScreenPresenter> {
    private final SplashScreenActivityModule module;

    private final a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider;

    private final a<DataManager> dataManagerProvider;

    public SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory(
            SplashScreenActivityModule module,
            a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider,
            a<DataManager> dataManagerProvider) {
        this.module = module;
        this.splashScreenViewProvider = splashScreenViewProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SplashScreenMvp.SplashScreenPresenter get() {
        return provideInstance(module, splashScreenViewProvider, dataManagerProvider);
    }

    /**
     * Providers are read on each call rather than at construction, so creating the factory needs
     * neither a view nor a data manager yet.
     */
    public static SplashScreenMvp.SplashScreenPresenter provideInstance(
            SplashScreenActivityModule module,
            a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider,
            a<DataManager> dataManagerProvider) {
        return proxyProvidesSplashScreenPresenter(
                module,
                splashScreenViewProvider.get(),
                dataManagerProvider.get());
    }

    public static SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory create(
            SplashScreenActivityModule module,
            a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider,
            a<DataManager> dataManagerProvider) {
        return new SplashScreenActivityModule_ProvidesSplashScreenPresenterFactory(
                module,
                splashScreenViewProvider,
                dataManagerProvider);
    }

    /**
     * Takes values the caller has already resolved, so no provider is touched; the module method
     * creates a new presenter on every call, so no instance is shared between calls.
     */
    public static SplashScreenMvp.SplashScreenPresenter proxyProvidesSplashScreenPresenter(
            SplashScreenActivityModule instance,
            SplashScreenMvp.SplashScreenView splashScreenView,
            DataManager dataManager) {
        return g.c(instance.providesSplashScreenPresenter(splashScreenView, dataManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
