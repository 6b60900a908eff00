/*
 * A Control subtype keeping a string field value and a Date side by side. No code converts between
 * them, so callers must keep the two in step.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.Date;

public final class DateTimePickerControl extends Control {

    private String fieldValue;
    private Date currentDate;

    public final String getFieldValue() {
        return this.fieldValue;
    }

    public final void setFieldValue(String value) {
        this.fieldValue = value;
    }

    public final Date getCurrentDate() {
        return this.currentDate;
    }

    public final void setCurrentDate(Date value) {
        this.currentDate = value;
    }

}
