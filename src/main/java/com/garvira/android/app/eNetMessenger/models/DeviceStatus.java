/*
 * Mutable record pairing a device ID with an on-call flag; both are boxed and start null until
 * their setters run.
 */
package com.garvira.android.app.eNetMessenger.models;

import org.jetbrains.annotations.Nullable;

public final class DeviceStatus {
    @Nullable
    private Integer deviceId;
    @Nullable
    private Boolean isOnCall;

    @Nullable
    public final Integer getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(@Nullable Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns a boxed value, so null means never set; unboxing it directly throws
     * NullPointerException.
     */
    @Nullable
    public final Boolean isOnCall() {
        return this.isOnCall;
    }

    public final void setOnCall(@Nullable Boolean isOnCall) {
        this.isOnCall = isOnCall;
    }
}
