/*
 * For LoginActivity, declares an @ActivityScoped subcomponent interface with a nested abstract
 * Builder, and an abstract method that receives that Builder. The private constructor stops
 * instantiation from outside.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.annotation.ActivityScoped;

import dagger.android.b;

public abstract class ActivityBuilder_BindLoginActivity {
    private ActivityBuilder_BindLoginActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

    @ActivityScoped
    public interface LoginActivitySubcomponent extends b<LoginActivity> {
        abstract class Builder extends b.a_2<LoginActivity> {}
    }
}
