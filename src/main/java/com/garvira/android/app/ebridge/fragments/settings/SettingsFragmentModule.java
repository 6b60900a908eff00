/*
 * Supplies a Context by passing the given one to i.g with the label "context" and returning it
 * unchanged.
 */
package com.garvira.android.app.ebridge.fragments.settings;

import android.content.Context;

import kotlin.e.b.i;

public final class SettingsFragmentModule {
    public Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
