/*
 * Hands back the Context it receives, as the fragment context for injection.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.content.Context;

import kotlin.e.b.j;

public final class DestinationListFragmentModule {
    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
