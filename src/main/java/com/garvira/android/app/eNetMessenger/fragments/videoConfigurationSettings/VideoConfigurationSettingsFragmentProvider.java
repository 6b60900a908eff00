/*
 * Declares one abstract method that yields a VideoConfigurationSettingsFragment and holds no
 * state.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

public abstract class VideoConfigurationSettingsFragmentProvider {

    public abstract VideoConfigurationSettingsFragment provideFragmentFactory();
}
