/*
 * providesFragmentContext returns the context it receives after passing it, with the label
 * "context", to j.g; the factory in this package calls it.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.content.Context;

import kotlin.e.b.j;

public final class VideoContactsFragmentModule {
    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
