/*
 * Groups tracking settings: an action string, a device id, an ETA-control string, an arrival
 * radius and an arrival handler.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class Tracking {
    private String action;
    /**
     * The Integer fields can be null; this class gives no unit for the radius and puts no default
     * in place of a null radius or device id.
     */
    private Integer arrivedRadius;
    private Integer deviceId;
    private String etaControl;
    private OnArrived onArrived;

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final Integer getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public final String getEtaControl() {
        return this.etaControl;
    }

    public final void setEtaControl(String etaControl) {
        this.etaControl = etaControl;
    }

    public final Integer getArrivedRadius() {
        return this.arrivedRadius;
    }

    public final void setArrivedRadius(Integer arrivedRadius) {
        this.arrivedRadius = arrivedRadius;
    }

    public final OnArrived getOnArrived() {
        return this.onArrived;
    }

    public final void setOnArrived(OnArrived onArrived) {
        this.onArrived = onArrived;
    }
}
