/*
 * Returns the Context it is given, after passing it and the name "context" to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.content.Context;

import kotlin.e.b.j;

public final class HomeFragmentModule {
    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
