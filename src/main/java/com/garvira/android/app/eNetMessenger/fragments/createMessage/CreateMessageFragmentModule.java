/*
 * Provides a Context by handing back the argument unchanged.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.content.Context;

public final class CreateMessageFragmentModule {

    public final Context providesFragmentContext(Context context) {
        return context;
    }

}
