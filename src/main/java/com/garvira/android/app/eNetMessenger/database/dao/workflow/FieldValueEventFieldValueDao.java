/*
 * Declares inserting one field value event field value with its new id, and listing those stored
 * under an eventId.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventFieldValue;

import java.util.List;

@SuppressWarnings("unchecked")
public interface FieldValueEventFieldValueDao {
    long insert(FieldValueEventFieldValue fieldValueEventFieldValue);

    List<FieldValueEventFieldValue> get(long eventId);
}
