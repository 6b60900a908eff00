/*
 * Describes a field-value workflow event as a CreateEvent subclass: the control names it applies
 * to, a field name, a selected field name, that field's values, and a newDestinations flag. The
 * constructor gives both lists empty ArrayLists, so their getters return a list before any setter
 * call. The two name strings stay null until set, and the flag starts false.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class FieldValueEvent extends CreateEvent {
    public final List<String> getControlNames() {
        return this.controlNames;
    }

    public final void setControlNames(List<String> controlNames) {
        i.g(controlNames, "<set-?>");
        this.controlNames = controlNames;
    }

    private List<String> controlNames;
    private java.lang.String selectedFieldName;
    private List<String> fieldValues;
    private java.lang.String fieldName;
    /**
     * Primitive boolean, false unless setNewDestinations(true) is called.
     */
    private boolean newDestinations;

    public final java.lang.String getSelectedFieldName() {
        return this.selectedFieldName;
    }

    public final void setSelectedFieldName(java.lang.String selectedFieldName) {
        this.selectedFieldName = selectedFieldName;
    }

    public final List<String> getFieldValues() {
        return this.fieldValues;
    }

    public final void setFieldValues(List<String> fieldValues) {
        i.g(fieldValues, "<set-?>");
        this.fieldValues = fieldValues;
    }

    public final java.lang.String getFieldName() {
        return this.fieldName;
    }

    public final void setFieldName(java.lang.String fieldName) {
        this.fieldName = fieldName;
    }

    public final boolean getNewDestinations() {
        return this.newDestinations;
    }

    public final void setNewDestinations(boolean newDestinations) {
        this.newDestinations = newDestinations;
    }

    /**
     * Only the two list fields get defaults here. fieldName and selectedFieldName are left null.
     */
    public FieldValueEvent() {
        this.controlNames = (List)(new ArrayList());
        this.fieldValues = (List)(new ArrayList());
    }
}
