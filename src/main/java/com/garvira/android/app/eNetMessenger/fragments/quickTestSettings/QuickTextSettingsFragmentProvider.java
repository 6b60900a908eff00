/*
 * Declares one abstract method returning a QuickTextSettingsFragment, with no body here.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

public abstract class QuickTextSettingsFragmentProvider {

    public abstract QuickTextSettingsFragment provideFragmentFactory();
}
