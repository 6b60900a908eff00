/*
 * Declares the binding for SplashScreenActivity: a subcomponent interface typed on the activity, a
 * Builder extending b.a_2 of the same type, and an abstract method taking that Builder. Changing
 * the activity type means changing all three.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.activities.splashScreen.SplashScreenActivity;
import com.garvira.android.app.ebridge.annotation.ActivityScoped;

import dagger.android.b;

public abstract class ActivityBuilder_BindSplashScreenActivity {
    private ActivityBuilder_BindSplashScreenActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(SplashScreenActivitySubcomponent.Builder builder);

    @ActivityScoped
    public interface SplashScreenActivitySubcomponent extends b<SplashScreenActivity> {
        abstract class Builder extends b.a_2<SplashScreenActivity> {}
    }
}
