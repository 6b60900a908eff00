package com.gd.ebridge.features.workflow.caseview

class CaseUpdater(
    private val viewModel: CaseFragmentViewModel,
    private val caseId: Long
) {

    /**
     * False when no case is stored under this id.
     */
    operator fun invoke() : Boolean {
        viewModel.workflowCase = viewModel.dataManager.getCaseById(caseId) ?: return false
        return true
    }
}
