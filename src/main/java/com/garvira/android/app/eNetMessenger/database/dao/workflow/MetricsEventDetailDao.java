/*
 * Declares inserting one metrics event detail, getting the one for a case event id, and listing
 * matches by control names, case, type and sub types.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail;

import java.util.List;

@SuppressWarnings("unchecked")
public interface MetricsEventDetailDao {
    long insert(MetricsEventDetail metricsEventDetail);

    MetricsEventDetail get(long eventId);

    List<MetricsEventDetail> get(List<String> controlNames, long caseId, int typeId, List<Integer> subTypeIds);
}
