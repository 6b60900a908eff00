/*
 * Returns the Context it is given, unchanged, as the fragment context.
 */
package com.garvira.android.app.ebridge.fragments.about;

import android.content.Context;

import kotlin.e.b.i;

public final class AboutFragmentModule {

    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
