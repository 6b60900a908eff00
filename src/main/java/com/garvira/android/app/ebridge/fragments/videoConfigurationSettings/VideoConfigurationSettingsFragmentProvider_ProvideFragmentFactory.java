/*
 * Ties the fragment to a nested subcomponent interface whose Builder extends b.a_2, which the
 * abstract method binds as a b.b_2; the private constructor blocks instantiation from outside.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import dagger.android.b;

public abstract class VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory {
  private VideoConfigurationSettingsFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<?> bindAndroidInjectorFactory(VideoConfigurationSettingsFragmentSubcomponent.Builder builder);

  public interface VideoConfigurationSettingsFragmentSubcomponent
      extends b<VideoConfigurationSettingsFragment> {
    abstract class Builder extends b.a_2<VideoConfigurationSettingsFragment> {
    }
  }
}
