/*
 * Binds the fragment's subcomponent. bindAndroidInjectorFactory takes the subcomponent's Builder
 * and is declared to return it as a b.b_2. The private constructor means no outside class can
 * create or extend this class.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import dagger.android.b;

public abstract class FactorySettingsFragmentProvider_ProvideFragmentFactory {
    private FactorySettingsFragmentProvider_ProvideFragmentFactory() {

    }

    abstract b.b_2<?> bindAndroidInjectorFactory(
            FactorySettingsFragmentSubcomponent.Builder builder);

    public interface FactorySettingsFragmentSubcomponent extends b<FactorySettingsFragment> {
        abstract class Builder extends b.a_2<FactorySettingsFragment> {

        }
    }

}
