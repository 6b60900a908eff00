/*
 * Holds the two broadcast action strings for the push-to-talk key going down and up inside a
 * BroadcastReceiver, along with a shared Companion instance.
 */
package com.garvira.android.app.ebridge.features.sonimbuttons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.e.b.f;

public final class ButtonReceiver extends BroadcastReceiver {

    //Sonim PTT key intents
    public static final String INTENT_ACTION_PTT_KEY_DOWN = "com.sonim.intent.action.YELLOW_KEY_DOWN";
    public static final String INTENT_ACTION_PTT_KEY_UP = "com.sonim.intent.action.YELLOW_KEY_UP";
    public static final Companion Companion = new Companion(null);


    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and defers to the private constructor; the static Companion field
         * is the one place in this code that calls it.
         */
        public Companion(f marker) {
            this();
        }

    }
}
