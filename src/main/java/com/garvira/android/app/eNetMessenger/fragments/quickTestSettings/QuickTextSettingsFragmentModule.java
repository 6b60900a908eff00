/*
 * Returns the Context it is given, after first passing it and its parameter name to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.content.Context;

import kotlin.e.b.j;

public final class QuickTextSettingsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
