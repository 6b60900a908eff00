/*
 * Declares storage operations for CaseEvent records: insert one, fetch one by id, and list events
 * by a long key, optionally also filtered by status.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;

import java.util.List;

public interface CaseEventDao {
  long insert(CaseEvent caseEvent);

  CaseEvent getCaseEvent(Long id);

  List<CaseEvent> getCaseEvents(long id);

  List<CaseEvent> getCaseStatusEvents(long id, int status);
}
