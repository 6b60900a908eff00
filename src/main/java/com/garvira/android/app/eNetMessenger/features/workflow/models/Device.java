/*
 * Holder for one device reference: the control it comes from, a device id, the name of a source
 * for that id, and a visibility flag. All four are object types, so each reads null until set, and
 * unboxing isVisible while it is null throws.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class Device {
    private String sourceControl;
    private Integer deviceId;
    private String deviceIdSource;
    private Boolean isVisible;

    public final String getSourceControl() {
        return this.sourceControl;
    }

    public final void setSourceControl(String value) {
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

    public final void setDeviceIdSource(String value) {
        this.deviceIdSource = value;
    }

    public final Boolean isVisible() {
        return this.isVisible;
    }

    public final void setVisible(Boolean value) {
        this.isVisible = value;
    }
}
