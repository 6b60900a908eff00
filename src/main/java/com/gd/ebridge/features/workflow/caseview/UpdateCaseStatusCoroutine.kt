/*
 * Picks the status label and color shown next to the case screen's title. Without a title from
 * caseViewBuilder it returns at once, and without a case ID it only sets the plain title when the
 * fragment is visible. Read-only cases show Deleted. Otherwise the control helper decides: a Close
 * status event means Closed; if there is none, the latest of four custom event timestamps picks
 * Code Stroke or Code Neuro IR, and Open is the default. Each state maps to one
 * updateTitleAndProgress call.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.garvira.android.app.eNetMessenger.R

internal class UpdateCaseStatusCoroutine(
    private val fragment: CaseFragment,
) {

    suspend fun run() {
        val title = fragment.caseViewBuilder?.buildScreenTitle() ?: return

        if (!fragment.viewModel.hasCaseId()) {
            // Any Throwable from setting the title is swallowed, and the method still returns.
            try {
                if(fragment.isVisible) {
                    fragment.mainActivityInterface.setTitle(title)
                }
            } catch (e: Throwable) { /* Ignore any exception */ }
            return
        }

        if (fragment.isReadOnly) {
            fragment.updateTitleAndProgress(title, "Deleted", R.color.gray)
            return
        }

        // Stays null when controlHelper is missing, and the when below then does nothing.
        var state: CaseControlHelper.CaseState? = null
        fragment.caseViewBuilder?.controlHelper?.let { helper ->

            state = if (helper.createCaseStatusEvent("Close").subTypeNames.contains("Close")) {
                CaseControlHelper.CaseState.Closed
            } else {

                // Each later check wins ties through >=, so with equal timestamps Neuro IR beats
                // Stroke. Example: CodeStroke at 100 and CodeNeuroIr at 90 gives Code Stroke,
                // while CodeNeuroIr at 100 gives Code Neuro IR.
                var currentState = CaseControlHelper.CaseState.Open

                val codeStrokeEvent = helper.createCustomEvent("CodeStroke")
                val codeStrokeTimestamp = helper.getEventTimestamp(codeStrokeEvent)

                val codeStrokeTimestampEvent = helper.createCustomEvent("CodeStrokeEvent")
                val codeStrokeTimestampEventEvent = helper.getEventTimestamp(codeStrokeTimestampEvent)

                val codeNeusoIrEvent = helper.createCustomEvent("CodeNeuroIr")
                val codeNeusoIrTimestamp = helper.getEventTimestamp(codeNeusoIrEvent)

                val codeNeusoIrTimestampEvent = helper.createCustomEvent("CodeNeuroIrEvent")
                val codeNeusoIrTimestampEventEvent = helper.getEventTimestamp(codeNeusoIrTimestampEvent)

                // Zero means no event seen yet, so any non-negative timestamp passes the first >=
                // check it meets.
                var codeTimestamp: Long = 0
                if (codeStrokeTimestamp != null) {
                    codeTimestamp = codeStrokeTimestamp.time
                    currentState = CaseControlHelper.CaseState.CodeStroke
                }
                if (codeStrokeTimestampEventEvent != null && codeStrokeTimestampEventEvent.time >= codeTimestamp) {
                    codeTimestamp = codeStrokeTimestampEventEvent.time
                    currentState = CaseControlHelper.CaseState.CodeStroke
                }
                if (codeNeusoIrTimestamp != null && codeNeusoIrTimestamp.time >= codeTimestamp) {
                    codeTimestamp = codeNeusoIrTimestamp.time
                    currentState = CaseControlHelper.CaseState.CodeNeuroIr
                }
                // codeTimestamp is not updated here because no later comparison reads it.
                if (codeNeusoIrTimestampEventEvent != null && codeNeusoIrTimestampEventEvent.time >= codeTimestamp) {
                    currentState = CaseControlHelper.CaseState.CodeNeuroIr
                }
                currentState
            }
        }

        // A null state falls through to else and leaves the title and progress unchanged.
        when (state) {
            CaseControlHelper.CaseState.Open -> {
                fragment.updateTitleAndProgress(title, "Open", R.color.GdPrimaryLightBlue)
            }

            CaseControlHelper.CaseState.CodeStroke -> {
                fragment.updateTitleAndProgress(title, "Code Stroke", R.color.orange)
            }

            CaseControlHelper.CaseState.CodeNeuroIr -> {
                fragment.updateTitleAndProgress(title, "Code Neuro IR", R.color.red)
            }

            CaseControlHelper.CaseState.Closed -> {
                fragment.updateTitleAndProgress(title, "Closed", R.color.gray)
            }

            else -> {}
        }
    }
}
