/*
 * Declares inserting one custom event field value and getting back its id, and listing all values
 * stored under a field id.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventFieldValue;

import java.util.List;

@SuppressWarnings("unchecked")
public interface CustomEventFieldValueDao {
    long insert(CustomEventFieldValue customEventFieldValue);

    List<CustomEventFieldValue> get(long fieldId);
}
