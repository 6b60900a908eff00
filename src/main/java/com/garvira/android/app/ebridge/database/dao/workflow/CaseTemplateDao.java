/*
 * Declares adding a case template entity, which returns a long, and fetching one by its id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateEntity;

public interface CaseTemplateDao {

    long addCaseTemplate(CaseTemplateEntity templateEntity);

    CaseTemplateEntity getCaseTemplate(long id);

}
