/*
 * Returns the Context it is given, after passing it and the label "context" to i.g.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

import android.content.Context;

import kotlin.e.b.i;

public final class MessengerAccountSettingFragmentModule {
	public Context providesFragmentContext(Context context) {
		i.g(context, "context");
		return context;
	}
}
