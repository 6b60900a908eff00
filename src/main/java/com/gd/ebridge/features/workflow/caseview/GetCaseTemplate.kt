/*
 * Returns the view model's case template on the IO dispatcher, first applying collapsed groups
 * when the template has no guid.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.CaseTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CaseFragmentViewModel.getCaseTemplate(): CaseTemplate = withContext(Dispatchers.IO) {

    if (caseTemplate.guid == null) {
        applyCollapsedGroups()
    }

    caseTemplate
}
