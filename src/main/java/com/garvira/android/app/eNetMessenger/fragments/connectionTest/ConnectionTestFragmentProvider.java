/*
 * Declares one abstract method returning a ConnectionTestFragment, with no body.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

public abstract class ConnectionTestFragmentProvider {

    public abstract ConnectionTestFragment provideFragmentFactory();

}
