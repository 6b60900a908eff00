/*
 * Declares the new-account fragment's subcomponent and its abstract Builder, and binds that
 * Builder as the injector factory returned by bindAndroidInjectorFactory.
 */
package com.garvira.android.app.ebridge.features.messenger.newaccount;

import dagger.android.b;

/**
 * Binds the injector factory of the NewAccountFragment subcomponent.
 */
public abstract class NewAccountFragmentProvider_ProvideFragmentFactory {
    /**
     * The private constructor keeps this abstract holder from being created from outside.
     */
    private NewAccountFragmentProvider_ProvideFragmentFactory() {}

    abstract b.b_2<?> bindAndroidInjectorFactory(NewAccountFragmentSubcomponent.Builder builder);

    public interface NewAccountFragmentSubcomponent extends b<NewAccountFragment> {
        abstract class Builder extends b.a_2<NewAccountFragment> {}
    }
}
