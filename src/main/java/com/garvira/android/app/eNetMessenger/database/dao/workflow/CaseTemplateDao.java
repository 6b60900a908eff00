/*
 * Declares a lookup of CaseTemplateEntity by action button id and an insert returning a long.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateEntity;

public interface CaseTemplateDao {

    CaseTemplateEntity getCaseTemplate(long actionButtonId);

    long addCaseTemplate(CaseTemplateEntity caseTemplate);
}
