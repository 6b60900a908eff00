/*
 * Publishes one case status through statusEvent and resets it to null right away.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.status.CaseStatus
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

class StatusSender(
    private val scope: CoroutineScope,
    private val viewModel: CaseFragmentViewModel,
    private val status: CaseStatus?
) {

    operator fun invoke() {
        // Only logged; the status is set even with no active observer.
        if (!viewModel.statusEvent.hasActiveObservers()) {
            logInfo(scope.javaClass, "No active observers for status", null)
        }
        viewModel.statusEvent.value = status
        // A later observer then receives null instead of this status.
        viewModel.statusEvent.value = null
    }

}
