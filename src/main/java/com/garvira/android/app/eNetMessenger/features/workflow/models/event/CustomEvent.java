/*
 * Describes a custom event by its type name, creation time, creating device id and a list of named
 * fields, where each Field pairs one name with a list of string values. fieldNames is a plain list
 * of strings kept apart from fields. The setters never sync the two, so a caller that changes one
 * must update the other itself.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class CustomEvent extends CreateEvent {
    /**
     * A boxed Long, so it stays null until set, unlike the primitive int deviceId in ChatEvent.
     */
    private Long createdByDeviceId;
    /**
     * Stored as a plain string. No parsing or format check happens here.
     */
    private String createdTime;
    private String eventTypeName;
    /**
     * Each list starts empty, and each setter swaps in the caller's list object. Later changes the
     * caller makes to that list therefore show through the getters.
     */
    private List<Field> fields = new ArrayList();
    private List<String> fieldNames = new ArrayList();

    public static final class Field {
        private String name;
        /**
         * Starts empty. One Field can hold several values, so a field named size could carry
         * values S and M together.
         */
        private List<String> values = new ArrayList();

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final List<String> getValues() {
            return this.values;
        }

        public final void setValues(List<String> values) {
            j.g(values, "<set-?>");
            this.values = values;
        }
    }

    public final String getEventTypeName() {
        return this.eventTypeName;
    }

    public final void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public final List<Field> getFields() {
        return this.fields;
    }

    public final void setFields(List<Field> fields) {
        j.g(fields, "<set-?>");
        this.fields = fields;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public final List<String> getFieldNames() {
        return this.fieldNames;
    }

    public final void setFieldNames(List<String> fieldNames) {
        j.g(fieldNames, "<set-?>");
        this.fieldNames = fieldNames;
    }

    public final Long getCreatedByDeviceId() {
        return this.createdByDeviceId;
    }

    public final void setCreatedByDeviceId(Long createdByDeviceId) {
        this.createdByDeviceId = createdByDeviceId;
    }
}
