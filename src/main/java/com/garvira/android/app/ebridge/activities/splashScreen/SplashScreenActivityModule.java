/*
 * Supplies the splash screen's view and presenter: the activity itself is returned as the view,
 * and each presenter request constructs a new SplashScreenPresenter from that view and a
 * DataManager.
 */
package com.garvira.android.app.ebridge.activities.splashScreen;

import com.garvira.android.app.ebridge.data.DataManager;

public final class SplashScreenActivityModule {

    public final SplashScreenMvp.SplashScreenView providesSplashScreenView(SplashScreenActivity splashScreenActivity) {
        return splashScreenActivity;
    }

    public final SplashScreenMvp.SplashScreenPresenter providesSplashScreenPresenter(SplashScreenMvp.SplashScreenView splashScreenView, DataManager dataManager) {
        return new SplashScreenPresenter(splashScreenView, dataManager);
    }
}
