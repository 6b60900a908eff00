/*
 * Names four activity types, one abstract method each with no parameters or body. Each of these
 * activities has its own ActivityBuilder_Bind class in this package, which declares the matching
 * nested interface and Builder.
 */
package com.garvira.android.app.eNetMessenger.di;

import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivity;
import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity;

public abstract class ActivityBuilder {

    public abstract SplashScreenActivity bindSplashScreenActivity();

    public abstract LoginActivity bindLoginActivity();

    public abstract LiveStreamingActivity bindLiveStreamingActivity();

    public abstract MainActivity bindMainActivity();
}
