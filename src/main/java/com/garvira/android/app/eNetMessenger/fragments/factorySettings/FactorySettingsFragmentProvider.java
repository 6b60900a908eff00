/*
 * Declares one abstract method that returns a FactorySettingsFragment; this class has no
 * implementation.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

public abstract class FactorySettingsFragmentProvider {

    public abstract FactorySettingsFragment provideFragmentFactory();
}
