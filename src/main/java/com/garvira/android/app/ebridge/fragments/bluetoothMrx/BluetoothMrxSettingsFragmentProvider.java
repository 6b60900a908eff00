/*
 * Declares one abstract method yielding a BluetoothMrxSettingsFragment, with no implementation
 * here.
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

public abstract class BluetoothMrxSettingsFragmentProvider {
    public abstract BluetoothMrxSettingsFragment provideFragmentFactory();
}
