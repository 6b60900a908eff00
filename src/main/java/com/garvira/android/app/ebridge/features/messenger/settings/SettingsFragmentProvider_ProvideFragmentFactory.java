/*
 * Links SettingsFragment to a nested subcomponent interface and its abstract Builder through one
 * abstract method. The private constructor lets only nested types extend this class.
 */
package com.garvira.android.app.ebridge.features.messenger.settings;

import dagger.android.b;

public abstract class SettingsFragmentProvider_ProvideFragmentFactory {

    private SettingsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

    public interface SettingsFragmentSubcomponent extends b<SettingsFragment> {

        public abstract class Builder extends b.a_2<SettingsFragment> {
        }
    }
}
