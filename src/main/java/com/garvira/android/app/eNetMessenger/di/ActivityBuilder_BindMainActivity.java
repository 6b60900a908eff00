/*
 * Ties MainActivity to the b types through a nested interface over b<MainActivity>, its Builder
 * over b.a, and an abstract method from that Builder to b.b_2.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Activity;

import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindMainActivity {
  private ActivityBuilder_BindMainActivity() {}

  abstract b.b_2<? extends Activity> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

  public interface MainActivitySubcomponent extends b<MainActivity> {
    abstract class Builder extends b.a<MainActivity> {
    }
  }
}
