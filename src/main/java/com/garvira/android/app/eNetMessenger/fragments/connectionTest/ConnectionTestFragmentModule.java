/*
 * Provides a Context by returning the one passed in, unchanged.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

import android.content.Context;

public final class ConnectionTestFragmentModule {

    public final Context providesFragmentContext(Context context) {
        return context;
    }

}
