/*
 * A mutable holder for a label tied to a named control: its text, two separate Date values and
 * three boolean flags, each behind a plain getter and setter with no validation or cross-field
 * logic.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.Date;

public final class AddMetricsLabel {

    private String controlName;
    private String labelText;
    /**
     * Getters return the stored Date itself, so mutating a returned Date also changes this label.
     */
    private Date dateTime;
    /**
     * All three flags start false, and nothing here stops them being set in any combination.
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
