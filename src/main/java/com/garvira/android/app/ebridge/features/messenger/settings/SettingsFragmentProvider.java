/*
 * Declares a single abstract method that yields a SettingsFragment and leaves how it is built to
 * the implementing class.
 */
package com.garvira.android.app.ebridge.features.messenger.settings;

public abstract class SettingsFragmentProvider {

    public abstract SettingsFragment provideFragmentFactory();
}
