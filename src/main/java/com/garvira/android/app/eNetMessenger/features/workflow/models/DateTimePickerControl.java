/*
 * Control subclass holding a field value as text and a current Date; the two are stored
 * separately, so nothing here keeps the string and the Date in step.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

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
