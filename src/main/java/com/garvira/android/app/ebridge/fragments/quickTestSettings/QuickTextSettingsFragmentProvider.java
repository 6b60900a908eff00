/*
 * Abstract declaration of a method that returns a QuickTextSettingsFragment; no body is given
 * here.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

/** Provider for {@link QuickTextSettingsFragment} */
public abstract class QuickTextSettingsFragmentProvider {

    public abstract QuickTextSettingsFragment provideFragmentFactory();
}
