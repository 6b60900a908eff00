/*
 * Holds one string value belonging to a field-value event detail, linked by
 * fieldValueEventDetailId, with constants for its table and columns. encrypt and decrypt rewrite
 * fieldValue in place through GdUtils, encrypting with encryptStringV1 and decrypting with
 * decryptString.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

public final class FieldValueEventFieldValue {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getFieldValueEventDetailId() {
        return fieldValueEventDetailId;
    }

    public final void setFieldValueEventDetailId(Long fieldValueEventDetailId) {
        this.fieldValueEventDetailId = fieldValueEventDetailId;
    }

    private Long fieldValueEventDetailId;

    public final String getFieldValue() {
        return fieldValue;
    }

    public final void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    private String fieldValue;

    /**
     * Replaces the value, so reading fieldValue afterwards returns the GdUtils output rather than
     * the text that was set.
     */
    public final void encrypt() {

        fieldValue = GdUtils.encryptStringV1(fieldValue);
    }

    /**
     * Replaces the value with the GdUtils.decryptString output; the call runs whether or not
     * encrypt was called first.
     */
    public final void decrypt() {

        fieldValue = GdUtils.decryptString(fieldValue);
    }

    public static final String TABLE_NAME = "fieldValueEventFieldValues";
    public static final String ID = "id";
    public static final String FIELD_VALUE_EVENT_DETAIL_ID = "fieldValueEventDetailId";
    public static final String FIELD_VALUE = "fieldValue";
}
