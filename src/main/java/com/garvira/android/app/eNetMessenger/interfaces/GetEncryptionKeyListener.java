/*
 * Callback pair reporting either an acquired encryption key or failure with an integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface GetEncryptionKeyListener {

    void onEncryptionKeyAcquired();

    void onGetEncryptionKeyFailed(int errorCode);
}
