/*
 * Callback pair reporting either completion of a numbered sign-on step or an integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface SignOnProcessListener {

    void OnComplete(int signOnProcessStep);

    void OnError(int errorCode);
}
