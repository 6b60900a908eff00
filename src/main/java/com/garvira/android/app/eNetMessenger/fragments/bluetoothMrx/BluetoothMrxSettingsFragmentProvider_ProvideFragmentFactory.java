/*
 * Non-instantiable holder that declares a subcomponent interface for BluetoothMrxSettingsFragment,
 * with a nested abstract Builder. Its single abstract method takes that Builder as its only input.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory {
    private BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory() {
    }

    abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(
            BluetoothMrxSettingsFragmentProvider_ProvideFragmentFactory.BluetoothMrxSettingsFragmentSubcomponent.Builder builder);

    public interface BluetoothMrxSettingsFragmentSubcomponent extends b<BluetoothMrxSettingsFragment> {
        abstract class Builder extends b.a<BluetoothMrxSettingsFragment> {
        }
    }
}
