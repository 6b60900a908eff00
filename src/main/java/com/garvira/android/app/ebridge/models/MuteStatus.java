/*
 * Holds the mute state for a device and case: a device id, a case id and a muted flag, each a
 * nullable boxed value with plain accessors.
 */
package com.garvira.android.app.ebridge.models;

public final class MuteStatus {
    private Integer deviceId;
    private Long caseId;
    private Boolean isMuted;

    public final Integer getDeviceId() {
        return this.deviceId;
    }


    public final void setDeviceId(Integer id) {
        this.deviceId = id;
    }

    public final Long getCaseId() {
        return this.caseId;
    }

    public final void setCaseId(Long id) {
        this.caseId = id;
    }

    public final Boolean isMuted() {
        return this.isMuted;
    }

    public final void setMuted(Boolean onCall) {
        this.isMuted = onCall;
    }

}
