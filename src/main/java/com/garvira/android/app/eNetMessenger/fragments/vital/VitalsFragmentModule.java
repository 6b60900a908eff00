/*
 * Returns the given context unchanged after passing it to j.g with the name "context".
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.content.Context;

import kotlin.e.b.j;

public final class VitalsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
