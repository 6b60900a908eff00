/*
 * Declares case storage: listing cases by type and status or as a d.a_2 per status, fetching one
 * by id with or without a status, inserting, updating and deleting, and updating caseId and
 * status.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.h.d;

import com.garvira.android.app.ebridge.database.entity.workflow.Case;

import java.util.List;

public interface CaseDao {

    List<Case> getAllCase();

    List<Case> getCases(int typeId, long statusTypeId);

    d.a_2<Integer, Case> getCases(long statusTypeId);

    Case getCase(long id, long statusTypeId);

    Case getCase(long id);

    void update(Case ebridgeCase);

    long insert(Case ebridgeCase);

    void updateCaseId(long id, String caseId);

    void updateStatus(long id, int statusTypeId);

    int delete(Case ebridgeCase);

}
