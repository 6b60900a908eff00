/*
 * Inserts a CaseTemplateContent through its DAO, then writes the returned id onto it.
 */
package com.gd.ebridge.utils

import com.gd.ebridge.data.DataManager
import com.gd.model.entity.workflow.CaseTemplateContent

internal fun CaseTemplateContent.storeAndAssignId(dataManager: DataManager) {
    this.id = dataManager.database.getCaseTemplateContentDao().insert(this)
}
