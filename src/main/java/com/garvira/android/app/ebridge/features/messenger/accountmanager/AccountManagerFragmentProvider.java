/*
 * Declares the abstract method through which an AccountManagerFragment is provided.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

public abstract class AccountManagerFragmentProvider {

    public abstract AccountManagerFragment provideFragmentFactory();
}
