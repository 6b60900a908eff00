/*
 * Returns the given context unchanged after passing it to i.g with the label "context".
 */
package com.garvira.android.app.ebridge.fragments.vital;

import android.content.Context;

import kotlin.e.b.i;

public final class VitalsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }

}
