/*
 * Looks up the current case and, only if its status is NewData or Downloaded, stores it as Opened
 * and asks the UI to update team controls.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.DataStatus
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import com.gd.utils.logDebug
import kotlinx.coroutines.CoroutineScope

/**
 * Marks this case as opened if it is still new or downloaded.
 */
internal suspend fun CaseFragmentViewModel.sendCaseViewedStatus(scope: CoroutineScope) {
    logDebug(scope.javaClass, "Checking status for existing case", null)
    // A null lookup means no stored case, so nothing is changed or sent.
    val case = dataManager.getCaseById(caseId) ?: return

    if(case.caseStatus == DataStatus.NewData.mask || case.caseStatus == DataStatus.Downloaded.mask) {
        logDebug(scope.javaClass, "Marking case opened", null)
        dataManager.database.getCaseDao().updateStatus(DataStatus.Opened.mask, caseId)
        sendStatus(CaseStatus(CaseViewStatus.UpdateTeamControl))
    }
}
