/*
 * Supplies the fragment Context by returning the Context it is given, after passing it to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.createQuickText;

import android.content.Context;

import kotlin.e.b.j;

public final class CreateQuickTextFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
