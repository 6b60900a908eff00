/*
 * One value of a field-value event, linked to its FieldValueEventDetail through
 * fieldValueEventDetailId. Its encrypt and decrypt pair rewrite fieldValue in place through
 * GdUtils and touch nothing else.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;

/**
 * This entity holds a value of a <see cref="FieldValueEventDetail"/>.
 */
public final class FieldValueEventFieldValue {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "fieldValueEventFieldValues";
    public static final String ID = "id";
    public static final String FIELD_VALUE_EVENT_DETAIL_ID = "fieldValueEventDetailId";
    public static final String FIELD_VALUE = "fieldValue";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }


    /**
     * Holds the parent detail's id; setting it does not update the detail's fieldValues list.
     */
    private Long fieldValueEventDetailId;

    public final Long getFieldValueEventDetailId() {
        return this.fieldValueEventDetailId;
    }

    public final void setFieldValueEventDetailId(Long fieldValueEventDetailId) {
        this.fieldValueEventDetailId = fieldValueEventDetailId;
    }


    private String fieldValue;

    public final String getFieldValue() {
        return this.fieldValue;
    }

    public final void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /** Encrypt the field values */
    public final void encrypt() {
        // encryptStringV1 is applied to whatever fieldValue holds now, so running encrypt on an
        // already encrypted value encrypts it again.
        this.fieldValue = GdUtils.encryptStringV1(this.fieldValue);
    }

    /** Decrypt the field values */
    public final void decrypt() {
        // Stores the decryptString result back in fieldValue, the same field encrypt rewrites.
        this.fieldValue = GdUtils.decryptString(this.fieldValue);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
