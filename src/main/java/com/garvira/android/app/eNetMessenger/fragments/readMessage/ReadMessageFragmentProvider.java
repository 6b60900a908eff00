/*
 * Declares one abstract method returning a ReadMessageFragment, with no body here.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

public abstract class ReadMessageFragmentProvider {

    public abstract ReadMessageFragment provideFragmentFactory();
}
