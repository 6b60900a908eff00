/*
 * Holds one field-value event of a case: the caseEventId it belongs to, the name of the field
 * concerned, and the list of FieldValueEventFieldValue rows. It has the same layout as
 * CustomEventDetail, with fieldName in place of typeName. Nothing here is encrypted; only the
 * child values carry encrypt and decrypt.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.f;
import kotlin.e.b.i;

/**
 * This entity holds the details of a field value event of a Case
 * and its <see cref="FieldValueEventFieldValue"/> elements.
 */
public final class FieldValueEventDetail {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "fieldValueEventDetails";
    public static final String ID = "id";
    public static final String CASE_EVENT_ID = "caseEventId";
    public static final String FIELD_NAME = "fieldName";

    private long id;


    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }


    /**
     * Null until assigned, since it is a boxed Long; id, a primitive, reads 0 instead.
     */
    private Long caseEventId;

    public final Long getCaseEventId() {
        return this.caseEventId;
    }

    public final void setCaseEventId(Long caseEventId) {
        this.caseEventId = caseEventId;
    }

    private String fieldName;

    public final String getFieldName() {
        return this.fieldName;
    }

    public final void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }


    private List<FieldValueEventFieldValue> fieldValues;

    public final List<FieldValueEventFieldValue> getFieldValues() {
        return this.fieldValues;
    }

    public final void setFieldValues(List<FieldValueEventFieldValue> fieldValues) {
        i.g(fieldValues, "<set-?>");
        this.fieldValues = fieldValues;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
    { //init
        // Ensures getFieldValues does not return null for a newly built object.
        fieldValues = new ArrayList<>();
    }
}
