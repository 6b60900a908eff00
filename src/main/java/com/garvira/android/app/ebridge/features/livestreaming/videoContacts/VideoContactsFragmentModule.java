package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.content.Context;

import kotlin.e.b.i;

/**
 * This is the fragment module for the VideoContacts fragment.
 */
public final class VideoContactsFragmentModule {

    /**
     * Returns the given context unchanged as the fragment context.
     */
    public final Context providesFragmentContext(Context context) {
        i.g(context, "context");
        return context;
    }

}
