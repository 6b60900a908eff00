/*
 * Declares one abstract method whose implementations supply a FactorySettingsFragment.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

public abstract class FactorySettingsFragmentProvider {

    public abstract FactorySettingsFragment provideFragmentFactory();
}
