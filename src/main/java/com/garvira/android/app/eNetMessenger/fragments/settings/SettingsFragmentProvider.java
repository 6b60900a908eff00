/*
 * Declares one abstract method returning a SettingsFragment, with no body here.
 */
package com.garvira.android.app.eNetMessenger.fragments.settings;

public abstract class SettingsFragmentProvider {

    public abstract SettingsFragment provideFragmentFactory();
}
