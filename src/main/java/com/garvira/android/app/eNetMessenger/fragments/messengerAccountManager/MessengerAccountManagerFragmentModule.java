/*
 * Returns the Context it is given, after passing it and the parameter name to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.content.Context;

import kotlin.e.b.j;

public final class MessengerAccountManagerFragmentModule {
    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
