/*
 * Declares case event storage: insert, batch update and delete; lists by case, by case and status,
 * or by event type; a LiveData list that observers can watch for one case; lookup by id; and
 * status updates.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.lifecycle.LiveData;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent;

import java.util.List;

public interface CaseEventDao {

    long insert(CaseEvent caseEvent);

    void update(List<CaseEvent> caseEvents);

    void delete(CaseEvent caseEvent);

    List<CaseEvent> getCaseEvents(long caseId);

    LiveData<List<CaseEvent>> getObservableCaseEvents(long caseId);

    List<CaseEvent> getCaseStatusEvents(long caseId, int statusTypeId);

    List<CaseEvent> getCaseEvents(int eventTypeId);

    CaseEvent getCaseEvent(Long id);

    void updateStatus(long id, int status);
}
