/*
 * Mutable record tying a device ID and a case ID to a mute flag. All three are boxed and start
 * null, so null means not yet set rather than zero or false; unboxing a null throws
 * NullPointerException.
 */
package com.garvira.android.app.eNetMessenger.models;

import org.jetbrains.annotations.Nullable;

public final class MuteStatus {
    @Nullable
    private Integer deviceId;
    @Nullable
    private Long caseId;
    @Nullable
    private Boolean isMuted;

    @Nullable
    public final Integer getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(@Nullable Integer deviceId) {
        this.deviceId = deviceId;
    }

    @Nullable
    public final Long getCaseId() {
        return this.caseId;
    }

    public final void setCaseId(@Nullable Long caseId) {
        this.caseId = caseId;
    }

    @Nullable
    public final Boolean isMuted() {
        return this.isMuted;
    }

    public final void setMuted(@Nullable Boolean isMuted) {
        this.isMuted = isMuted;
    }
}
