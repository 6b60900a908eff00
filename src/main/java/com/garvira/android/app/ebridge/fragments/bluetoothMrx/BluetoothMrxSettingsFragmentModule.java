/*
 * Returns the Context it is given unchanged, after passing it to i.g with the name "context".
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

import android.content.Context;

import kotlin.e.b.i;

public final class BluetoothMrxSettingsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
