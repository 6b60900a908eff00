/*
 * Mutable holder for one label entry: a control name, label text, two Date values and three
 * boolean flags, each read and written through its own getter and setter with no checks or derived
 * values. MetricsControl keeps a list of these, and EventMenu holds a single one.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.Date;

public final class AddMetricsLabel {
    private String controlName;
    private String labelText;
    /**
     * dateTime and labelTime are separate Date references, both null until set, and setting one
     * never touches the other.
     */
    private Date dateTime;
    /**
     * The three boolean flags start false, and nothing in this class ties them together, so
     * callers can leave them in any combination they set.
     */
    private boolean isUpdating;
    private Date labelTime;
    private boolean isRemoved;
    private boolean isUpdateLabel;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String value) {
        this.controlName = value;
    }

    public final String getLabelText() {
        return this.labelText;
    }

    public final void setLabelText(String value) {
        this.labelText = value;
    }

    public final Date getDateTime() {
        return this.dateTime;
    }

    public final void setDateTime(Date value) {
        this.dateTime = value;
    }

    public final boolean isUpdating() {
        return this.isUpdating;
    }

    public final void setUpdating(boolean value) {
        this.isUpdating = value;
    }

    public final Date getLabelTime() {
        return this.labelTime;
    }

    public final void setLabelTime(Date value) {
        this.labelTime = value;
    }

    public final boolean isRemoved() {
        return this.isRemoved;
    }

    public final void setRemoved(boolean value) {
        this.isRemoved = value;
    }

    public final boolean isUpdateLabel() {
        return this.isUpdateLabel;
    }

    public final void setUpdateLabel(boolean value) {
        this.isUpdateLabel = value;
    }
}
