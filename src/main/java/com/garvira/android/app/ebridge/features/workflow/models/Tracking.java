/*
 * Configures tracking with an action string, a nullable device id, an etaControl string, a
 * nullable arrival radius and a handler for arrival. Every field starts null, and the setters
 * store values unchanged, with no range check on deviceId or arrivedRadius.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class Tracking {
    private String action;
    private Integer deviceId;
    private String etaControl;
    /**
     * A boxed Integer, so unboxing a null radius would throw; nothing here checks that it is
     * positive.
     */
    private Integer arrivedRadius;
    private OnArrived onArrived;

    public final String getAction() {
        return action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final Integer getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public final String getEtaControl() {
        return etaControl;
    }

    public final void setEtaControl(String etaControl) {
        this.etaControl = etaControl;
    }

    public final Integer getArrivedRadius() {
        return arrivedRadius;
    }

    public final void setArrivedRadius(Integer arrivedRadius) {
        this.arrivedRadius = arrivedRadius;
    }

    public final OnArrived getOnArrived() {
        return onArrived;
    }

    public final void setOnArrived(OnArrived onArrived) {
        this.onArrived = onArrived;
    }
}
