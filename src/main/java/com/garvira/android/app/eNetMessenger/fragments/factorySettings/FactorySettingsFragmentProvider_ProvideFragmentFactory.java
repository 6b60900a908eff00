/*
 * Declares an abstract method taking the nested subcomponent Builder, with the subcomponent typed
 * on FactorySettingsFragment. The private constructor allows no instances.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class FactorySettingsFragmentProvider_ProvideFragmentFactory {
    private FactorySettingsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(FactorySettingsFragmentSubcomponent.Builder builder);

    public interface FactorySettingsFragmentSubcomponent extends b<FactorySettingsFragment> {
        abstract class Builder extends b.a<FactorySettingsFragment> {
        }
    }
}
