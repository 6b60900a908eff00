/*
 * Declares provideFragmentFactory, an abstract method returning MessengerAccountManagerFragment
 * for injection setup.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

public abstract class MessengerAccountManagerFragmentProvider {

    public abstract MessengerAccountManagerFragment provideFragmentFactory();
}
