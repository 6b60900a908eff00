/*
 * Ties SplashScreenActivity to the b types through a nested interface over
 * b<SplashScreenActivity>, its Builder over b.a, and an abstract method to b.b_2. The private
 * constructor stops outside code from creating or extending it.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Activity;

import com.garvira.android.app.eNetMessenger.activities.splashScreen.SplashScreenActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindSplashScreenActivity {
  private ActivityBuilder_BindSplashScreenActivity() {}

  abstract b.b_2<? extends Activity> bindAndroidInjectorFactory(SplashScreenActivitySubcomponent.Builder builder);

  public interface SplashScreenActivitySubcomponent extends b<SplashScreenActivity> {
    abstract class Builder extends b.a<SplashScreenActivity> {
    }
  }
}
