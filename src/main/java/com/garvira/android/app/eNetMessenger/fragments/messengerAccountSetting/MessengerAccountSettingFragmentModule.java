/*
 * Returns the given Context unchanged, after passing it with the label "context" to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

import android.content.Context;

import kotlin.e.b.j;

public final class MessengerAccountSettingFragmentModule {

    public final Context providesFragmentContext(final Context context) {
        j.g(context, "context");
        return context;
    }

}
