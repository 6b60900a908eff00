/*
 * Reads the case to show in a CaseFragment, once from the fragment arguments and afterwards from
 * what the view model already holds. The view model's wasNotified flag picks the path: on the
 * first pass the view is prepared on the main thread, the ids are read, the flag is set and the
 * case is loaded, all under the fragment's mutex, and any stored draft message is then cleared.
 */
package com.gd.ebridge.features.workflow.caseview

import android.content.Context
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.utils.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Parses the arguments passed to the fragment
 */
internal suspend fun CaseFragment.parseArguments(context: Context) {
    logInfo(javaClass, "Parsing case data")

    // Later calls only refetch the case template, and only when a case id is known.
    if (viewModel.wasNotified) {
        logInfo(
            CaseFragment::class.java, "Arguments already read. Using cached data"
        )

        if (viewModel.hasCaseId()) {
            viewModel.getCaseTemplate()
        }
    } else {
        mutex.withLock {
            withContext(Dispatchers.Main) {
                prepareCaseView()
            }

            // A missing Bundle or key gives 0 for both ids.
            val caseId: Long = arguments?.getLong("caseId") ?: 0L
            logInfo(CaseFragment::class.java, "CaseId: $caseId")
            val actionButtonId: Long = arguments?.getLong("ActionButtonId") ?: 0L
            logInfo(CaseFragment::class.java, "ActionButtonId: $actionButtonId")
            controlName = arguments?.getString("controlName")
            logInfo(CaseFragment::class.java, "ControlName: $controlName")

            // Get Case Data
            viewModel.wasNotified = true
            logInfo(CaseFragment::class.java, "Fetching latest data")
            // The reminder call is made only when the arguments carry the incoming-case key.
            if (viewModel.loadCase(caseId, actionButtonId)) {
                arguments?.apply {
                    if (containsKey("isIncomingCase")) {
                        viewModel.stopUnopenedCaseReminder(getBoolean("isIncomingCase"))
                    }
                }
            } else {
                logInfo(javaClass, "Unable to get the latest case data")
                withContext(Dispatchers.Main) {
                    showLoadFailure()
                }
            }
            logInfo(javaClass, "Case sequence number: $caseSequenceNumber")
            logInfo(CaseFragment::class.java, "Latest data fetched")
        }

        // Remove any previous draft message
        DraftMsg.getInstance(context).clearDraft()
    }
}
