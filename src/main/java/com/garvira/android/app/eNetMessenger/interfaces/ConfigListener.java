/*
 * Callback pair reporting either completion of a numbered step or an integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface ConfigListener {

    void OnComplete(int signOnProcessStep);

    void OnError(int errorCode);

}
