/*
 * Declares one abstract method that yields a MessageLogSettingsFragment, with no body here.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

public abstract class MessageLogSettingsFragmentProvider {

    public abstract MessageLogSettingsFragment provideFragmentFactory();
}
