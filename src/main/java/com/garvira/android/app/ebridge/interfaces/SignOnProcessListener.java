/*
 * Implemented by SignOnProcess, which treats messageId 2 as done and maps errorCode 7 to 17.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface SignOnProcessListener {
    void OnComplete(int messageId);
    void OnError(int errorCode);
}
