/*
 * Returns the given context unchanged after passing it and the label "context" to i.g.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

import android.content.Context;

import kotlin.e.b.i;

public final class SwipeReadMessageFragmentModule {

    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }

}
