/*
 * Supplies a Context by returning the one it receives, after passing it and the label "context" to
 * j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.content.Context;

import kotlin.e.b.j;

public final class MessageDefaultSettingsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");

        return context;
    }
}
