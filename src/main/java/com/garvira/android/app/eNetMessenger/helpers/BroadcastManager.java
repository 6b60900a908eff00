/*
 * Handles incoming broadcasts. An intent with no action or no extras is dropped, even if it
 * carries the dismiss action. An intent with extras and the dismiss action makes it call cancel(4)
 * on the object that y.k returns for the context.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.y;

import kotlin.e.b.j;

public final class BroadcastManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        j.g(context, "context");
        j.g(intent, "intent");

        Bundle b = intent.getExtras();
        if (intent.getAction() == null) {
            return;
        }
        if (b == null) {
            return;
        }
        y mNotifyMgr = y.k(context);
        if (j.n(intent.getAction(), "com.garvira.android.app.eNetMessenger.dismiss")) {
            mNotifyMgr.cancel(4);
        }
    }
}
