/*
 * Holds only the view, which the activity's timer task calls when the timeout fires.
 */
package com.gd.ebridge.activities.splashScreen

class SplashScreenPresenter(val view: SplashScreenMvp.SplashScreenView) :
    SplashScreenMvp.SplashScreenPresenter
