/*
 * Returns the given Context after passing it, with the name "context", to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import a.d.b.j;

import android.content.Context;

public final class VideoContactsFragmentModule {

    public final Context providesFragmentContext(Context context) {
        j.g(context, "context");
        return context;
    }
}
