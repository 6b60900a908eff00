/*
 * Declares one abstract method that returns a VideoConfigurationSettingsFragment and holds no
 * state.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

public abstract class VideoConfigurationSettingsFragmentProvider {

    public abstract VideoConfigurationSettingsFragment provideFragmentFactory();
}
