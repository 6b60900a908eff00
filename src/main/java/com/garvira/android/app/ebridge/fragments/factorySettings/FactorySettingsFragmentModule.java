/*
 * Provides the fragment's Context by returning the Context it is given, after passing it to i.g
 * together with the parameter name.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import android.content.Context;

import kotlin.e.b.i;

public final class FactorySettingsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }
}
