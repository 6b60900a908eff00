/*
 * Describes a field-value event tied to a case event through caseEventId, naming one field and
 * holding its FieldValueEventFieldValue entries. Constants name the table and the id, caseEventId
 * and fieldName columns; the values list has no column here, and each value carries its own
 * fieldValueEventDetailId.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

public final class FieldValueEventDetail {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getCaseEventId() {
        return caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    private Long caseEventId;

    public final String getFieldName() {
        return fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    private String fieldName;

    public final List<FieldValueEventFieldValue> getFieldValues() {
        return fieldValues;
    }

    public final void setFieldValues(List<FieldValueEventFieldValue> fieldValues) {
        this.fieldValues = fieldValues;
    }

    /**
     * Empty by default; setFieldValues stores the caller's list by reference, so later changes to
     * that list are seen through getFieldValues.
     */
    private List<FieldValueEventFieldValue> fieldValues = new ArrayList<FieldValueEventFieldValue>();

    public static final String TABLE_NAME = "fieldValueEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String FIELD_NAME = "fieldName";
}
