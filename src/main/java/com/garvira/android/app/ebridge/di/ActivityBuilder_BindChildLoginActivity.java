/*
 * Has the same shape as the other per-screen binding classes, here for ChildLoginActivity: a
 * private constructor, an abstract method taking the nested Builder, and an @ActivityScoped
 * subcomponent typed on ChildLoginActivity.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.annotation.ActivityScoped;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindChildLoginActivity {
    private ActivityBuilder_BindChildLoginActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(ChildLoginActivitySubcomponent.Builder builder);

    @ActivityScoped
    public interface ChildLoginActivitySubcomponent extends b<ChildLoginActivity> {
        abstract class Builder extends b.a_2<ChildLoginActivity> {}
    }
}
