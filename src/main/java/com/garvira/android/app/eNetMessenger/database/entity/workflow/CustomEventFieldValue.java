/*
 * Stores one value string for a custom event field, linked by fieldId, with table and column-name
 * constants. encrypt and decrypt overwrite fieldValue in place through GdUtils, so the form it
 * holds depends on the calls made so far.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

public final class CustomEventFieldValue {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getFieldId() {
        return fieldId;
    }

    public final void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    private Long fieldId;

    public final String getFieldValue() {
        return fieldValue;
    }

    public final void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    private String fieldValue;

    /**
     * Overwrites fieldValue with the GdUtils.encryptStringV1 output; nothing records that this has
     * happened.
     */
    public final void encrypt() {

        fieldValue = GdUtils.encryptStringV1(fieldValue);
    }

    /**
     * Overwrites fieldValue with the GdUtils.decryptString output.
     */
    public final void decrypt() {

        fieldValue = GdUtils.decryptString(fieldValue);
    }

    public static final String TABLE_NAME = "customEventFieldValues";
    public static final String ID = "id";
    public static final String FIELD_ID = "fieldId";
    public static final String FIELD_VALUE = "fieldValue";
}
