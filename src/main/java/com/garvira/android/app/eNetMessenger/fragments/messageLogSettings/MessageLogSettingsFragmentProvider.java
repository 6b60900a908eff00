/*
 * Abstract type whose single method must return a MessageLogSettingsFragment instance.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

abstract public class MessageLogSettingsFragmentProvider {

   public abstract MessageLogSettingsFragment provideFragmentFactory();

}
