/*
 * Sends the current user's mute choice for the open case to the case service as a one-element list
 * and returns the service's result, which may be null.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.ebridge.MuteStatus
import com.gd.model.network.caseservice.response.MuteStatusResult

class MuteCaseAction(
    private val fragment: CaseFragment,
    private val muted: Boolean
) {
    /**
     * @return [MuteStatusResult]
     */
    suspend fun mute(): MuteStatusResult? {
        val data = arrayOf(MuteStatus().apply {
            deviceId = fragment.currentUserDeviceId
            caseId = fragment.viewModel.caseId
            isMuted = muted
        })
        return fragment.dataManager.caseServiceApi
            .sendMuteStatuses(0, ArrayList(data.toList()))
    }
}
