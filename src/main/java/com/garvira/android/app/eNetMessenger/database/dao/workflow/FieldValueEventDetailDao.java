/*
 * Declares inserting a field value event detail, fetching the one tied to a case event id, and
 * fetching the newest one among given field names.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail;

import java.util.List;

@SuppressWarnings("unchecked")
public interface FieldValueEventDetailDao {
    long insert(FieldValueEventDetail fieldValueEventDetail);

    FieldValueEventDetail get(long eventId);

    FieldValueEventDetail getLatestFieldValueDetail(List<String> fieldNames, long caseId, int typeId, int subTypeId);
}
