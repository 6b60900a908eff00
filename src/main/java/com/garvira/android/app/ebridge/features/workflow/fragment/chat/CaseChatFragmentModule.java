/*
 * Supplies a Context by returning the one passed in, unchanged and without a null check.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import android.content.Context;

public final class CaseChatFragmentModule {

    public final Context providesFragmentContext(Context context) {
        return context;
    }
}
