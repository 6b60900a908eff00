/*
 * Declares the login fragment's subcomponent and its abstract Builder, and binds that Builder as
 * the injector factory returned by bindAndroidInjectorFactory.
 */
package com.garvira.android.app.ebridge.features.messenger.login;

import dagger.android.b;

/**
 * Binds the injector factory of the LoginFragment subcomponent.
 */
public abstract class LoginFragmentProvider_ProvideFragmentFactory {
    /**
     * The private constructor keeps this abstract holder from being created from outside.
     */
    private LoginFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Builder builder);

    public interface LoginFragmentSubcomponent extends b<LoginFragment> {
        abstract class Builder extends b.a_2<LoginFragment> {}
    }
}
