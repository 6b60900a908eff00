/*
 * Supplies the fragment's Context to injection by returning the Context it is given, unchanged.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import android.content.Context;

import kotlin.e.b.j;

public final class CaseFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.h(context, "context");
        return context;
    }
}
