/*
 * Hands back the Context it is given, after passing it and the name "context" to j.g.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

import android.content.Context;

import kotlin.e.b.j;

public final class MessageLogSettingsFragmentModule {

   public final Context providesFragmentContext(Context context) {
      j.g(context, "context");
      return context;
   }
}
