/*
 * Ties VideoConfigurationSettingsFragment to a subcomponent type whose Builder extends b.a, and
 * declares an abstract binding from that Builder to b.b_2. The private constructor stops instances
 * being made from outside.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory {
  private VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(VideoConfigurationSettingsFragmentSubcomponent.Builder builder);

  public interface VideoConfigurationSettingsFragmentSubcomponent extends b<VideoConfigurationSettingsFragment> {
    abstract class Builder extends b.a<VideoConfigurationSettingsFragment> {
    }
  }
}
