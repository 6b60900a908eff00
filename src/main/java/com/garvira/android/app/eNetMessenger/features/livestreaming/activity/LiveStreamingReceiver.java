/*
 * Passes each received broadcast Intent to one optional listener, which is set through
 * setBroadcastReceiver. When no listener is set, a broadcast is received and ignored.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.e.b.j;

public final class LiveStreamingReceiver extends BroadcastReceiver {

    public interface BroadcastListener {
        void onBroadcastReceiver(Intent intent);
    }

    private BroadcastListener broadcastReceiver;

    public LiveStreamingReceiver() {
    }

    public final BroadcastListener getBroadcastReceiver() {
        return this.broadcastReceiver;
    }

    public final void setBroadcastReceiver(BroadcastListener listener) {
        this.broadcastReceiver = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        j.g(context, "context");
        j.g(intent, "intent");
        // The listener is read into a local once, so the null check and the call use the same
        // listener even if setBroadcastReceiver runs in between.
        BroadcastListener listener = this.broadcastReceiver;
        if (listener != null) {
            listener.onBroadcastReceiver(intent);
        }
    }
}
