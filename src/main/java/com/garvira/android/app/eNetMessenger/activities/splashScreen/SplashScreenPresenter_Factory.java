/*
 * Builds SplashScreenPresenter directly through its constructor, without going through the module.
 * get() reads the view and data manager from their providers on every call, so each call yields a
 * new presenter; newSplashScreenPresenter does the same with values the caller already holds.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a.c;

import javax.a.a;

public final class SplashScreenPresenter_Factory implements c<SplashScreenPresenter> {
    private final a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider;

    private final a<DataManager> dataManagerProvider;

    public SplashScreenPresenter_Factory(
        a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a<DataManager> dataManagerProvider) {
        this.splashScreenViewProvider = splashScreenViewProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public SplashScreenPresenter get() {
        return provideInstance(splashScreenViewProvider, dataManagerProvider);
    }

    public static SplashScreenPresenter provideInstance(
        a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a<DataManager> dataManagerProvider) {
        return new SplashScreenPresenter(splashScreenViewProvider.get(), dataManagerProvider.get());
    }

    /**
     * create only stores the two providers; nothing is resolved until get() is called.
     */
    public static SplashScreenPresenter_Factory create(
        a<SplashScreenMvp.SplashScreenView> splashScreenViewProvider, a<DataManager> dataManagerProvider) {
        return new SplashScreenPresenter_Factory(splashScreenViewProvider, dataManagerProvider);
    }

    public static SplashScreenPresenter newSplashScreenPresenter(
        SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
        return new SplashScreenPresenter(splashScreenView, dataManager);
    }
}
