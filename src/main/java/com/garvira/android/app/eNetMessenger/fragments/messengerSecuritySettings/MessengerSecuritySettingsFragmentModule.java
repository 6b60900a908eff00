/*
 * Returns the given context unchanged, after passing it and its parameter name to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.content.Context;

import kotlin.e.b.j;

public final class MessengerSecuritySettingsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
