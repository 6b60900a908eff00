/*
 * Outcome callbacks: completion with no data, or failure with servicesID.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface SendClientVersionListener {
    void onSendClientVersionListenerComplete();
    void onSendClientVersionListenerFailed(int servicesID);
}
