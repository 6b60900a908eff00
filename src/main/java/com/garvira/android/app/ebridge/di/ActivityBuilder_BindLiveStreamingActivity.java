/*
 * Binds LiveStreamingActivity the same way. The abstract method accepts
 * LiveStreamingActivitySubcomponent.Builder, whose base class b.a_2 is parameterised on the
 * activity, and returns a b.b_2 of unknown type.
 */
package com.garvira.android.app.ebridge.di;

import com.garvira.android.app.ebridge.annotation.ActivityScoped;
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindLiveStreamingActivity {
    private ActivityBuilder_BindLiveStreamingActivity() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(LiveStreamingActivitySubcomponent.Builder builder);

    @ActivityScoped
    public interface LiveStreamingActivitySubcomponent extends b<LiveStreamingActivity> {
        abstract class Builder extends b.a_2<LiveStreamingActivity> {}
    }
}
