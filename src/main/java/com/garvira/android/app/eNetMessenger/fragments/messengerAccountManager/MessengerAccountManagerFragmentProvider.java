/*
 * Declares one abstract method yielding a MessengerAccountManagerFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

public abstract class MessengerAccountManagerFragmentProvider {

    public abstract MessengerAccountManagerFragment provideFragmentFactory();

}
