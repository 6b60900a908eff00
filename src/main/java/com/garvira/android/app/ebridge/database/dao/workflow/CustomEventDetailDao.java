/*
 * Declares inserting a custom event detail, fetching one by a long id, and listing details matched
 * by control name, case, type and a list of device ids.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail;

import java.util.List;

public interface CustomEventDetailDao {

    long insert(final CustomEventDetail customEventDetail);

    CustomEventDetail get(final long id);

    List<CustomEventDetail> getEventDetailByType(final String controlName, final long caseId,
                                                 final int typeId, final List<Integer> deviceIds);
}
