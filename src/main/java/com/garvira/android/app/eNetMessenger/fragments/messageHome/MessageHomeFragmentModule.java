/*
 * Supplies the fragment's Context by returning the Context it is given, unchanged.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageHome;

import android.content.Context;

public final class MessageHomeFragmentModule {
    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
