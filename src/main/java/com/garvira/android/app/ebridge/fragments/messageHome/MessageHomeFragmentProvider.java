/*
 * Declares one abstract method yielding a MessageHomeFragment, which subclasses supply.
 */
package com.garvira.android.app.ebridge.fragments.messageHome;

public abstract class MessageHomeFragmentProvider {

    public abstract MessageHomeFragment provideFragmentFactory();
}
