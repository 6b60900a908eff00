/*
 * Declares inserting a custom event field value and listing every value stored under one field id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue;

import java.util.List;

public interface CustomEventFieldValueDao {
    long insert(CustomEventFieldValue fieldValue);

    List<CustomEventFieldValue> get(final long fieldId);
}
