/*
 * Supplies the splash screen's dependencies: the activity itself is returned as the view, and each
 * presenter request builds a new SplashScreenPresenter around that view and the data manager.
 */
package com.garvira.android.app.eNetMessenger.activities.splashScreen;

import com.garvira.android.app.eNetMessenger.data.DataManager;

public final class SplashScreenActivityModule {

    public final SplashScreenMvp.SplashScreenView providesSplashScreenView(SplashScreenActivity splashScreenActivity){
        return splashScreenActivity;
    }

    public final SplashScreenMvp.SplashScreenPresenter providesSplashScreenPresenter(SplashScreenMvp.SplashScreenView splashScreenView,DataManager dataManager){
        return new SplashScreenPresenter(splashScreenView,dataManager);
    }


}
