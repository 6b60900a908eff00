/*
 * Declares inserting field value event details, looking one up by case event id, and finding the
 * latest match among field names for a case, type and subtype.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail;

import java.util.List;

public interface FieldValueEventDetailDao {

    long insert(FieldValueEventDetail eventDetail);

    FieldValueEventDetail get(final long eventId);

    FieldValueEventDetail getLatestFieldValueDetail(final List<String> fields, final long caseId, final int caseTypeId, final int caseSubTypeId);
}
