/*
 * Hands back the Context it receives, unchanged, as the fragment's context.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.content.Context;

public final class HomeFragmentModule {
    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
