/*
 * Outcome callbacks: key acquired, or failure with an int servicesID.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface GetEncryptionKeyListener {
    void onEncryptionKeyAcquired();
    void onGetEncryptionKeyFailed(int servicesID);
}
