/*
 * Contract linking a splash view, which receives the timeout, with its presenter.
 */
package com.gd.ebridge.activities.splashScreen

interface SplashScreenMvp {
    interface SplashScreenView {
        fun onSplashTimeout()
    }

    interface SplashScreenPresenter {

    }
}
