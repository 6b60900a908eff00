/*
 * Provides a Context for injection by returning the context it is given, after passing it and its
 * parameter name to i.g.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

import android.content.Context;

import kotlin.e.b.i;

public final class MessageLogSettingsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
