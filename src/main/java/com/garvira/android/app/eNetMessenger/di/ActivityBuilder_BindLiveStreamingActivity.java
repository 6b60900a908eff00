/*
 * Ties LiveStreamingActivity to the b types. A nested interface extends b<LiveStreamingActivity>,
 * its abstract Builder extends b.a of the same activity, and bindAndroidInjectorFactory maps that
 * Builder to a b.b_2 bounded by Activity.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Activity;

import com.garvira.android.app.eNetMessenger.features.livestreaming.activity.LiveStreamingActivity;

import dagger.android.b;

public abstract class ActivityBuilder_BindLiveStreamingActivity {
  private ActivityBuilder_BindLiveStreamingActivity() {}

  abstract b.b_2<? extends Activity> bindAndroidInjectorFactory(LiveStreamingActivitySubcomponent.Builder builder);

  public interface LiveStreamingActivitySubcomponent extends b<LiveStreamingActivity> {
    abstract class Builder extends b.a<LiveStreamingActivity> {
    }
  }
}
