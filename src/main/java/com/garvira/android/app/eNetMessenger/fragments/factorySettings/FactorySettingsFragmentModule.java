/*
 * Provides a fragment Context by handing back the same Context it receives; no new object is made.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.content.Context;

import kotlin.e.b.j;

public final class FactorySettingsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }

    public FactorySettingsFragmentModule() {
    }
}
