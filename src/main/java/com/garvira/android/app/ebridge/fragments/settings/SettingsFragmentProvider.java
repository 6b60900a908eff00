/*
 * Declares an abstract method whose return type is SettingsFragment.
 */
package com.garvira.android.app.ebridge.fragments.settings;

public abstract class SettingsFragmentProvider {
    public abstract SettingsFragment provideFragmentFactory();
}
