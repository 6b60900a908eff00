/*
 * Parses the case template attached to an action button and suspends until that parse finishes.
 */
package com.garvira.android.app.eNetMessenger.data

import com.garvira.android.app.eNetMessenger.database.entity.ActionButton

suspend fun DataManager.parseCaseTemplate(actionButton: ActionButton) {
    parseTemplate(actionButton.caseTemplateEntity).await()
}
