/*
 * Returns the given Context unchanged, after passing it and the name "context" to j.h.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.content.Context;

import kotlin.e.b.j;

public final class FormViewFragmentModule {
    public final Context providesFragmentContext(Context context){
        j.h(context, "context");
        return context;
    }
}
