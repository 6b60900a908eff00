/*
 * Forwards each broadcast intent it receives to a single optional listener set through
 * setBroadcastReceiver. Both onReceive arguments are checked for null. When no listener is set,
 * the intent is dropped.
 */
package com.garvira.android.app.ebridge.features.livestreaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamingReceiver extends BroadcastReceiver {

    private BroadcastListener broadcastReceiver;

    public final BroadcastListener getBroadcastReceiver() {
        return broadcastReceiver;
    }

    public final void setBroadcastReceiver(BroadcastListener broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Read once into a local, so the null check and the call use the same listener even if the
        // field is replaced in between.
        BroadcastListener broadcastReceiver = this.broadcastReceiver;
        if (broadcastReceiver != null) {
            broadcastReceiver.onBroadcastReceiver(intent);
        }
    }

    public interface BroadcastListener {
        void onBroadcastReceiver(Intent intent);
    }
}
