/*
 * Outcome callbacks for sending the registration ID: completion, or failure with servicesID.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface SendAndroidDeviceRegistrationIdListener {
    void onSendAndroidDeviceRegistrationIdComplete();
    void onSendAndroidDeviceRegistrationIdFailed(int servicesID);
}
