/*
 * Same shape as SignOnProcessListener: OnComplete with messageId, OnError with errorCode.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface ConfigListener {
    void OnComplete(int messageId);
    void OnError(int errorCode);
}
