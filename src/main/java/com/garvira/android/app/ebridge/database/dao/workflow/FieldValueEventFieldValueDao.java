/*
 * Declares inserting field value event field values and listing all values stored under one field
 * value event detail id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue;

import java.util.List;

public interface FieldValueEventFieldValueDao {

    long insert(FieldValueEventFieldValue fieldValue);

    List<FieldValueEventFieldValue> get(final long eventDetailId);
}
