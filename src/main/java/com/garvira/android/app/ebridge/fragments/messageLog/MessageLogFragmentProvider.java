/*
 * Declares one abstract method whose return type is the fragment.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

public abstract class MessageLogFragmentProvider {

    public abstract MessageLogFragment provideFragmentFactory();
}
