/*
 * Declares a single abstract method that yields a MessageDefaultSettingsFragment; it has no body
 * here.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

public abstract class MessageDefaultSettingsFragmentProvider {

    public abstract MessageDefaultSettingsFragment provideFragmentFactory();
}
