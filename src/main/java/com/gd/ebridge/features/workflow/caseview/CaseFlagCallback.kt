package com.gd.ebridge.features.workflow.caseview

/**
 * Indices 0 and 1 call the captured callback with true or false. Any other index returns the
 * case's events loaded from the database.
 */
class CaseFlagCallback(
    private val captured: Any,
    private val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val function = captured as (Boolean) -> Unit
                function(true)
            }
            1 -> {
                val function = captured as (Boolean) -> Unit
                function(false)
            }
            else -> {
                val viewModel = captured as CaseFragmentViewModel
                val caseId = viewModel.caseId
                val dbHelper = viewModel.dataManager.database
                return dbHelper.getCaseEventDao().observeByCaseId(caseId)
            }
        }

        return Unit
    }
}
