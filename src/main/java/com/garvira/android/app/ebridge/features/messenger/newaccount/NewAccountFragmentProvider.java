package com.garvira.android.app.ebridge.features.messenger.newaccount;

/**
 * Declares the NewAccountFragment for which Dagger.Android provides an injector.
 */
public abstract class NewAccountFragmentProvider {
    /**
     * Only the return type matters: it names the fragment that gets a generated injector.
     */
    public abstract NewAccountFragment provideFragmentFactory();
}
