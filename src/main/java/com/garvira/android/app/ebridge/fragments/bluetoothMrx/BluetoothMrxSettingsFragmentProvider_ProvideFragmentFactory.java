/*
 * Holds an abstract binding method that takes the nested subcomponent's Builder. The private
 * constructor keeps it from being instantiated. The nested interface's Builder extends b.a_2 for
 * BluetoothMrxSettingsFragment.
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

import dagger.android.b;

public abstract class BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory {
    private BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<?> bindAndroidInjectorFactory(BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder builder);

    public interface BluetoothMrxSettingsFragmentSubcomponent extends b<BluetoothMrxSettingsFragment> {
        abstract class Builder extends b.a_2<BluetoothMrxSettingsFragment> {
        }
    }
}
