/*
 * Returns the given Context unchanged, after a Kotlin runtime null check that throws if context is
 * null.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class FormViewFragmentModule {
    public final Context providesFragmentContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }
}
