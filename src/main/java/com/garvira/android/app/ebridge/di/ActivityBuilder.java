/*
 * Declares six abstract methods, one per screen type, each returning that type and each marked
 * @ActivityScoped, and none has a body. Each method matches a class in the same package named
 * ActivityBuilder_Bind plus the method's suffix.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivity;
import com.garvira.android.app.ebridge.annotation.ActivityScoped;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity;
import com.garvira.android.app.ebridge.peripherals.camera.Camera;

public abstract class ActivityBuilder {
    @ActivityScoped
    public abstract SplashScreenActivity bindSplashScreenActivity();

    @ActivityScoped
    public abstract MainActivity bindMainActivity();

    @ActivityScoped
    public abstract LiveStreamingActivity bindLiveStreamingActivity();

    /**
     * Camera is the only return type taken from the peripherals package rather than from an
     * activities or features package.
     */
    @ActivityScoped
    public abstract Camera bindCameraActivity();

    @ActivityScoped
    public abstract ChildLoginActivity bindChildLoginActivity();

    @ActivityScoped
    public abstract LoginActivity bindLoginActivity();
}
