package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import android.content.Context;

import kotlin.e.b.i;

public final class VideoConfigurationSettingsFragmentModule {

    /**
     * Returns the passed context unchanged, so the fragment gets whatever the graph binds as
     * Context.
     */
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }

}
