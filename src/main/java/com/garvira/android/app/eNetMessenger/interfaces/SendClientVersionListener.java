/*
 * Callback pair reporting either completion of sending the client version or failure with an
 * integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface SendClientVersionListener {

    void onSendClientVersionListenerComplete();

    void onSendClientVersionListenerFailed(int errorCode);


}
