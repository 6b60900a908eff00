/*
 * Represents one named field of a custom event, keyed to its parent by customEventDetailId and
 * holding an ordered list of CustomEventFieldValue entries. The constants give the table and the
 * id, customEventDetailId and fieldName columns, while the values belong to their own table type.
 * Getters and setters pass values through unchanged.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

public final class CustomEventField {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCustomEventDetailId() {
        return customEventDetailId;
    }

    public final void setCustomEventDetailId(Long customEventDetailId) {
        this.customEventDetailId = customEventDetailId;
    }

    private Long customEventDetailId;

    public final String getFieldName() {
        return fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    private String fieldName;

    public final List<CustomEventFieldValue> getFieldValues() {
        return fieldValues;
    }

    public final void setFieldValues(List<CustomEventFieldValue> fieldValues) {
        this.fieldValues = fieldValues;
    }

    /**
     * Initialised empty, so a field with no values set yields an empty list instead of null;
     * getFieldValues returns this same list, so changes made through it show up here.
     */
    private List<CustomEventFieldValue> fieldValues = new ArrayList<CustomEventFieldValue>();

    public static final String TABLE_NAME = "customEventFields";
    public static final String ID = "id";
    public static final String CUSTOM_EVENT_DETAIL_ID = "customEventDetailId";
    public static final String FIELD_NAME = "fieldName";
}
