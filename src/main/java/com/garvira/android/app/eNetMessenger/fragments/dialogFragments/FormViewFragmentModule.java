/*
 * Returns the Context it receives, after passing it and its parameter name to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.content.Context;

import kotlin.e.b.j;

public final class FormViewFragmentModule
{
    public final Context providesFragmentContext(Context context)
    {
        j.g(context, "context");
        return context;
    }
}
