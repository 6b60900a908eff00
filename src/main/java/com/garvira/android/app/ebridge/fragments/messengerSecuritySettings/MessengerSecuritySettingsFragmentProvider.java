/*
 * Declares one abstract hook that returns a MessengerSecuritySettingsFragment.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

public abstract class MessengerSecuritySettingsFragmentProvider {
    public abstract MessengerSecuritySettingsFragment provideFragmentFactory();
}
