/*
 * Returns the supplied context unchanged, throwing at once if it is null.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class CreateQuickTextFragmentModule {

    public final Context providesFragmentContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }
}
