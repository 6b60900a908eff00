/*
 * Passes each broadcast it receives to the listener given through setListener. While no listener
 * is set, incoming intents are ignored.
 */
package com.gd.ebridge.features.livestreaming.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class LiveStreamingReceiver extends BroadcastReceiver {

	public IntentListener listener;

	public final void setListener(IntentListener intentListener) {
		this.listener = intentListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This check lets the receiver be registered before any listener is attached.
		if(listener != null) {
			listener.onIntentReceived(intent);
		}
	}

	public interface IntentListener {
		void onIntentReceived(Intent intent);
	}
}
