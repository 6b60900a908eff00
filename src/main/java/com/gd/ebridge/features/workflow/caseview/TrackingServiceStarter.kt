/*
 * Starts case tracking from the view model's pending destination and arrival callback, only when
 * no tracking trip id is stored and both values are set.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

class TrackingServiceStarter(
    private val scope: CoroutineScope,
    private val viewModel: CaseFragmentViewModel
) {

    operator fun invoke() {
        logInfo(scope.javaClass, "Case started checking for case tracking", null)
        // Start tracking only when no tracking is running yet
        if (viewModel.dataManager.getTrackingTripId().isEmpty()) {
            viewModel.destination?.let { destination ->
                viewModel.onArrived?.let { onArrived ->
                    viewModel.dataManager.startTracking(destination, viewModel.caseId, onArrived)
                }
            }
        }
        // Cleared on every call, even when tracking was skipped, so a later call starts nothing
        // unless new values are set.
        viewModel.destination = null
        viewModel.onArrived = null
    }

}
