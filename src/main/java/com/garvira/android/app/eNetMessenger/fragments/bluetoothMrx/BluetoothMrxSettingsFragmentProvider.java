/*
 * Abstract holder for a method that provides a BluetoothMrxSettingsFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

public abstract class BluetoothMrxSettingsFragmentProvider {
    public abstract BluetoothMrxSettingsFragment provideFragmentFactory();
}
