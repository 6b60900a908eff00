/*
 * Dagger module requesting an AndroidInjector for FactorySettingsFragment whose subcomponent
 * installs FactorySettingsFragmentModule.
 */
package com.garvira.android.app.ebridge.features.messenger.factory;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FactorySettingsFragmentProvider {

    @ContributesAndroidInjector(modules = FactorySettingsFragmentModule.class)
    public abstract FactorySettingsFragment provideFragmentFactory();
}
