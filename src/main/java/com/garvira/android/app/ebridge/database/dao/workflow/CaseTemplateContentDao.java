/*
 * Declares storing template content and fetching it either by guid plus revision or by row id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateContent;

public interface CaseTemplateContentDao {

    long addCaseTemplateContent(CaseTemplateContent caseTemplateContent);

    CaseTemplateContent getCaseTemplateContent(String guid, int revision);

    CaseTemplateContent getCaseTemplateContent(long id);

}
