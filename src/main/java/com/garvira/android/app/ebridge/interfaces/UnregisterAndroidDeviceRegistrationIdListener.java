/*
 * Outcome callbacks for unregistering: completion, or failure with servicesID.
 */
package com.garvira.android.app.ebridge.interfaces;

public interface UnregisterAndroidDeviceRegistrationIdListener {
    void onUnregisterAndroidDeviceRegistrationIdComplete();
    void onUnregisterAndroidDeviceRegistrationIdFailed(int servicesID);
}
