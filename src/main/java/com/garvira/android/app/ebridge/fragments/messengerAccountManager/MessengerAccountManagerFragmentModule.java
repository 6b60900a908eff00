/*
 * Supplies the fragment Context: the given context is passed to i.g together with the name
 * "context" and then returned unchanged.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import android.content.Context;

import kotlin.e.b.i;

public final class MessengerAccountManagerFragmentModule {
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
