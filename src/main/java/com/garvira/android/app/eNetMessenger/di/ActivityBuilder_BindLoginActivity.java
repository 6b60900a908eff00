/*
 * Ties LoginActivity to the b types through a nested interface over b<LoginActivity>, its Builder
 * over b.a, and an abstract method from that Builder to b.b_2.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Activity;

import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindLoginActivity {
  private ActivityBuilder_BindLoginActivity() {}

  abstract b.b_2<? extends Activity> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

  public interface LoginActivitySubcomponent extends b<LoginActivity> {
    abstract class Builder extends b.a<LoginActivity> {
    }
  }
}
