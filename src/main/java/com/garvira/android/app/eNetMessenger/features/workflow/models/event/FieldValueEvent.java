/*
 * CreateEvent subtype carrying a field name, a selected field name, a list of control names and a
 * list of field values. ICaseView.getFieldValues takes an instance of it.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class FieldValueEvent extends CreateEvent {
    private String fieldName;
    /**
     * Set apart from fieldName. Nothing here ties the two names together.
     */
    private String selectedFieldName;
    /**
     * Both lists start empty and are replaced whole by their setters. The getters return the live
     * list, so adding through a getter changes this event.
     */
    private List<String> controlNames = new ArrayList();
    private List<String> fieldValues = new ArrayList();

    public final List<String> getControlNames() {
        return this.controlNames;
    }

    public final void setControlNames(List<String> controlNames) {
        j.g(controlNames, "<set-?>");
        this.controlNames = controlNames;
    }

    public final String getSelectedFieldName() {
        return this.selectedFieldName;
    }

    public final void setSelectedFieldName(String selectedFieldName) {
        this.selectedFieldName = selectedFieldName;
    }

    public final List<String> getFieldValues() {
        return this.fieldValues;
    }

    public final void setFieldValues(List<String> fieldValues) {
        j.g(fieldValues, "<set-?>");
        this.fieldValues = fieldValues;
    }

    public final String getFieldName() {
        return this.fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
