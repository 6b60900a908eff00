/*
 * A plain holder for a device's source control, id, id source and visibility, with getters and
 * setters that store values as given.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class Device {

    private String sourceControl;
    /**
     * The Integer and Boolean fields start null. Unboxing them into int or boolean without a null
     * check throws NullPointerException.
     */
    private Integer deviceId;
    private String deviceIdSource;
    private Boolean isVisible;

    public final String getSourceControl() {
        return this.sourceControl;
    }

    public final void setSourceControl( String value) {
        this.sourceControl = value;
    }

    public final Integer getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(Integer value) {
        this.deviceId = value;
    }

    public final String getDeviceIdSource() {
        return this.deviceIdSource;
    }

    public final void setDeviceIdSource( String value) {
        this.deviceIdSource = value;
    }

    public final Boolean isVisible() {
        return this.isVisible;
    }

    public final void setVisible( Boolean value) {
        this.isVisible = value;
    }
}
