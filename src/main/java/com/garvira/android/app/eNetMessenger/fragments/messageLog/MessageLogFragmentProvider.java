/*
 * Declares one abstract method whose result type is MessageLogFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

public abstract class MessageLogFragmentProvider {

    public abstract MessageLogFragment provideFragmentFactory();
}
