/*
 * Handles broadcasts that carry both an action and a non-null extras bundle, and ignores all
 * others. For those, it gets the NotificationManagerCompat for the context and compares the action
 * with the dismiss action string through i.r. On a match it calls eK on the manager.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class BroadcastManager extends BroadcastReceiver {
   public static final BroadcastManager.Companion Companion = new BroadcastManager.Companion((f)null);
   public static final int FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID = 4;

   @Override
   public final void onReceive(Context context, Intent intent) {
      i.g(context, "context");
      i.g(intent, "intent");
      Bundle intentExtras = intent.getExtras();
      if (intent.getAction() != null) {
         // An intent without extras exits here, so a dismiss broadcast with no extras has no
         // effect.
         if (intentExtras != null) {
            androidx.core.app.i notificationManager = androidx.core.app.i.h(context);
            i.f(notificationManager, "NotificationManagerCompat.from(context)");
            if (i.r(intent.getAction(), "com.garvira.android.app.eNetMessenger.dismiss")) {
               notificationManager.eK();
            }

         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Takes an unused marker argument and delegates to the private constructor.
       */
      public Companion(f marker) {
         this();
      }
   }
}
