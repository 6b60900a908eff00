/*
 * Callback pair reporting either completion of unregistering the device registration id or failure
 * with an integer error code.
 */
package com.garvira.android.app.eNetMessenger.interfaces;

public interface UnregisterAndroidDeviceRegistrationIdListener {

    void onUnregisterAndroidDeviceRegistrationIdComplete();

    void onUnregisterAndroidDeviceRegistrationIdFailed(int errorCode);

}
