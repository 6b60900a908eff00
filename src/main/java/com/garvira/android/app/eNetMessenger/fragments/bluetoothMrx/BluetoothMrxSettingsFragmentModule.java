/*
 * Dependency-injection module whose provider method returns the Context it is given unchanged.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

import android.content.Context;

public final class BluetoothMrxSettingsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
