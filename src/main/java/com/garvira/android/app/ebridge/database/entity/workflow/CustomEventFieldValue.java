/*
 * One stored value of a custom event field, tied to its CustomEventField by fieldId. fieldValue is
 * the only field that encrypt and decrypt change.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import com.garvira.android.app.ebridge.helpers.GdUtils;

import kotlin.e.b.f;

/**
 * This entity holds a value of a <see cref="CustomEventField"/>.
 */
public final class CustomEventFieldValue {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "customEventFieldValues";
    public static final String ID = "id";
    public static final String FIELD_ID = "fieldId";
    public static final String FIELD_VALUE = "fieldValue";

    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Refers to the parent CustomEventField's id; null until set.
     */
    private Long fieldId;

    public final Long getFieldId() {
        return this.fieldId;
    }

    public final void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    private String fieldValue;

    public final String getFieldValue() {
        return this.fieldValue;
    }

    public final void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /** Encrypt the fields */
    public final void encrypt() {
        // Replaces fieldValue with the encryptStringV1 result, so calling it twice feeds its own
        // output back in.
        this.fieldValue = GdUtils.encryptStringV1(this.fieldValue);
    }

    /** Decrypt the fields */
    public final void decrypt() {
        // Reads fieldValue through decryptString and stores the result back in the same field.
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
