/*
 * Declares insertion, a lookup by event id, and a list query over field names, a case, a type and
 * several subtypes for metrics event details.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail;

import java.util.List;

public interface MetricsEventDetailDao {

    long insert(MetricsEventDetail eventDetail);

    MetricsEventDetail get(final long eventId);

    List<MetricsEventDetail> get(final List<String> fields, final long caseId, final int caseTypeId, final List<Integer> caseSubTypeId);
}
