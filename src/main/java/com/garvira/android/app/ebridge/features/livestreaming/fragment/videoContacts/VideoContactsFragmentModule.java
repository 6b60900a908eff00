/*
 * Supplies the fragment's Context by returning the Context it is given, unchanged.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import android.content.Context;

/**
 * VideoContactsFragment dependency module.
 */
public final class VideoContactsFragmentModule {

    public final Context providesFragmentContext(Context context){
        return context;
    }
}
