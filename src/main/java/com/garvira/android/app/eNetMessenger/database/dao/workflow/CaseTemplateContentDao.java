/*
 * Declares two lookups of CaseTemplateContent, one by guid and revision and one by id, plus an
 * insert that returns a long.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateContent;

public interface CaseTemplateContentDao {

    CaseTemplateContent getCaseTemplateContent(String guid, int revision);

    CaseTemplateContent getCaseTemplateContent(long id);

    long addCaseTemplateContent(CaseTemplateContent caseTemplateContent);
}
