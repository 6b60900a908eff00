/*
 * Holds a device id and whether that device is on a call, both nullable boxed values with plain
 * accessors.
 */
package com.garvira.android.app.ebridge.models;

public final class DeviceStatus {
    private Integer deviceId;
    private Boolean isOnCall;

    public final Integer getDeviceId() {
        return this.deviceId;
    }


    public final void setDeviceId(Integer id) {
        this.deviceId = id;
    }

    public final Boolean isOnCall() {
        return this.isOnCall;
    }

    public final void setOnCall(Boolean onCall) {
        this.isOnCall = onCall;
    }

}
