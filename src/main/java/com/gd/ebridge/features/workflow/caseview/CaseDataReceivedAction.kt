package com.gd.ebridge.features.workflow.caseview

import androidx.lifecycle.lifecycleScope

import com.gd.model.workflow.CaseNotificationData

import kotlinx.coroutines.launch

class CaseDataReceivedAction(
    private val fragment: CaseFragment,
    private val data: CaseNotificationData
) {
    /**
     * If [CaseFragment.viewModel] has [CaseFragmentViewModel.caseId]
     * equal to [data] caseID, it will update the case and call [CaseFragment.updateCaseStatus].
     * Otherwise, it will try to open case from [CaseFragmentViewModel.cachedCaseId]
     * if [data.cacheCaseId] is the same.
     */
    suspend fun handle() {
        // Data for another case opens it only when cacheCaseId matches the cached id. Otherwise it
        // is ignored.
        if (fragment.viewModel.caseId != data.caseId) {
            if (fragment.viewModel.cachedCaseId == data.cacheCaseId) {
                fragment.viewModel.openCase(data.caseId)
            }
            return
        }

        // For the current case, data and status are refreshed first. The dialog is then shown in
        // lifecycleScope, which cancels it once the fragment is destroyed.
        fragment.viewModel.updateCaseAsync(data.caseId)
        fragment.updateCaseStatus()
        fragment.lifecycleScope.launch {
            CaseNotificationDialogAction(fragment, data).show()
        }
    }
}
