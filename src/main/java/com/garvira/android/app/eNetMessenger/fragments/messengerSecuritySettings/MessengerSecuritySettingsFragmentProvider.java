/*
 * Abstract type whose single method yields a MessengerSecuritySettingsFragment for subclasses to
 * supply.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

public abstract class MessengerSecuritySettingsFragmentProvider {

    public abstract MessengerSecuritySettingsFragment provideFragmentFactory();
}
