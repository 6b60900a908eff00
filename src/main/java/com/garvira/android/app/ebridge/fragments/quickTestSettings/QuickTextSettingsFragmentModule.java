/*
 * Module method that returns the given Context unchanged; the factory in this package calls it.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import android.content.Context;

public final class QuickTextSettingsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
