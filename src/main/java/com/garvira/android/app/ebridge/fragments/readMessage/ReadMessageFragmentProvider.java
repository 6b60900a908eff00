/*
 * Declares an abstract method whose return type is ReadMessageFragment.
 */
package com.garvira.android.app.ebridge.fragments.readMessage;

public abstract class ReadMessageFragmentProvider {
    public abstract ReadMessageFragment provideFragmentFactory();
}
