/*
 * Gives MainActivity its own @ActivityScoped subcomponent and Builder, both typed on MainActivity.
 * The abstract method maps that Builder to a b.b_2 wildcard, and the private constructor leaves no
 * way to create the class.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.annotation.ActivityScoped;

import dagger.android.b;

public abstract class ActivityBuilder_BindMainActivity {
    private ActivityBuilder_BindMainActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    @ActivityScoped
    public interface MainActivitySubcomponent extends b<MainActivity> {
        abstract class Builder extends b.a_2<MainActivity> {}
    }
}
