package com.gd.ebridge.features.workflow.caseview

class CaseUpdater(
    private val viewModel: CaseFragmentViewModel,
    private val caseId: Long
) {

    /**
     * The current case id is set even when no case is found and false is returned.
     */
    operator fun invoke() : Boolean {
        viewModel.dataManager.setCurrentCaseId(caseId)
        viewModel.workflowCase = viewModel.dataManager.getCase(caseId) ?: return false
        return true
    }
}
