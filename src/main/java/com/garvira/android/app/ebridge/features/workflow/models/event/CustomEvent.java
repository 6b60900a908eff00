/*
 * Describes a user-defined workflow event as a CreateEvent subclass: sub-type and event-type
 * names, creation time and device, a child display name, and three lists of field names, control
 * names and Field entries. Each Field pairs one name with its own list of string values. The three
 * lists and each Field's values start empty in the constructors, so list getters return a list
 * even before any setter runs. The scalar properties have no defaults and stay null until set.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class CustomEvent extends CreateEvent {
    public final List<String> getFieldNames() {
        return this.fieldNames;
    }

    public final void setFieldNames(List<String> fieldNames) {
        i.g(fieldNames, "<set-?>");
        this.fieldNames = fieldNames;
    }

    private List<String> fieldNames;
    /**
     * Each Field holds one name plus several values, so one field can carry a multi-valued answer,
     * e.g. name "Colour" with values ["red", "blue"].
     */
    private List<CustomEvent.Field> fields;
    private java.lang.String subTypeName;
    private java.lang.String createdTime;
    /**
     * Boxed Long rather than long, so "no device recorded" is null instead of 0.
     */
    private java.lang.Long createdByDeviceId;
    private java.lang.String eventTypeName;
    private List<String> controlNames;
    private java.lang.String childDisplayName;

    public final java.lang.String getSubTypeName() {
        return this.subTypeName;
    }

    public final void setSubTypeName(java.lang.String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public final java.lang.String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(java.lang.String createdTime) {
        this.createdTime = createdTime;
    }

    public final java.lang.Long getCreatedByDeviceId() {
        return this.createdByDeviceId;
    }

    public final void setCreatedByDeviceId(java.lang.Long createdByDeviceId) {
        this.createdByDeviceId = createdByDeviceId;
    }

    public final java.lang.String getEventTypeName() {
        return this.eventTypeName;
    }

    public final void setEventTypeName(java.lang.String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public final List<CustomEvent.Field> getFields() {
        return this.fields;
    }

    public final void setFields(List<CustomEvent.Field> fields) {
        i.g(fields, "<set-?>");
        this.fields = fields;
    }

    public final List<String> getControlNames() {
        return this.controlNames;
    }

    public final void setControlNames(List<String> controlNames) {
        i.g(controlNames, "<set-?>");
        this.controlNames = controlNames;
    }

    public final java.lang.String getChildDisplayName() {
        return this.childDisplayName;
    }

    public final void setChildDisplayName(java.lang.String childDisplayName) {
        this.childDisplayName = childDisplayName;
    }

    /**
     * Fills all three list fields with empty ArrayLists. The scalar fields are left null.
     */
    public CustomEvent() {
        this.fieldNames = (List)(new ArrayList());
        this.fields = (List)(new ArrayList());
        this.controlNames = (List)(new ArrayList());
    }

    /**
     * Static nested class, so a Field can be built without a CustomEvent instance. Its name is
     * null until setName, while values begins as an empty list.
     */
    public static final class Field {
        public final java.lang.String getName() {
            return this.name;
        }

        public final void setName(java.lang.String name) {
            this.name = name;
        }

        private java.lang.String name;
        private List<String> values;

        public final List<String> getValues() {
            return this.values;
        }

        public final void setValues(List<String> values) {
            i.g(values, "<set-?>");
            this.values = values;
        }

        /**
         * An empty values list lets callers add entries straight to getValues() without setting a
         * list first.
         */
        public Field() {
            this.values = (List)(new ArrayList());
        }
    }
}
