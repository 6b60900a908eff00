package com.garvira.android.app.ebridge.features.messenger.login;

/**
 * Declares the LoginFragment for which Dagger.Android provides an injector.
 */
public abstract class LoginFragmentProvider {
    /**
     * Only the return type matters: it names the fragment that gets a generated injector.
     */
    public abstract LoginFragment provideFragmentFactory();
}
