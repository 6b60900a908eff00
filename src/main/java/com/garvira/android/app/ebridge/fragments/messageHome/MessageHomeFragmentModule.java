/*
 * Hands back the Context it is given unchanged, so the fragment's context can be supplied through
 * this module.
 */
package com.garvira.android.app.ebridge.fragments.messageHome;

import android.content.Context;

public final class MessageHomeFragmentModule {
        public final Context providesFragmentContext(Context context) {
            return context;
        }
}
