package com.gd.ebridge.features.workflow.caseview

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class UpdateCaseStatusIfOpenCoroutine(
    private val fragment: CaseFragment,
) {

    suspend fun run() {

        // If the case is not loaded, no observer is started and nothing is updated.
        if (!fragment.viewModel.hasCaseId()) {
            return
        }

        //observes case events and updates UI accordingly
        fragment.lifecycleScope.launch { ObserveEventsAction(fragment).observe() }

        fragment.caseViewBuilder?.updateScreenTitle()
        // Expressions are refreshed first so the status reads current values. join waits for the
        // status update to finish.
        withContext(Dispatchers.Main) { fragment.caseViewBuilder?.controlHelper?.updateExpressions(refreshAll = true) }
        // Ensure state is up to date before we display title

        fragment.updateCaseStatus().join()
    }
}
