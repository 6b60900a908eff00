/*
 * Declares a single abstract method that returns a MessageHomeFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome;

public abstract class MessageHomeFragmentProvider {
    public abstract MessageHomeFragment provideFragmentFactory();
}
