package com.gd.ebridge.features.workflow.caseview

import android.view.MenuItem
import com.gd.model.ebridge.MuteStatus

/**
 * Requests the mute status for this device and case and delegates to
 * [CaseFragment.updateMuteButton] with the result.
 *
 * @param fragment The parent [CaseFragment] providing DataManager, device ID, and case ID.
 * @param menuItem The menu item to update.
 */
internal class MuteStatusRefresh(
    private val fragment: CaseFragment,
    private val menuItem: MenuItem
) {
    /**
     * The menu item is updated only after the mute status request returns.
     */
    suspend fun refresh() {
        // Sends a one-entry list for this device and case.
        val status = fragment.dataManager.caseServiceApi.getMuteStatuses(
            0, arrayListOf(
                MuteStatus().apply {
                    deviceId = fragment.currentUserDeviceId
                    caseId = fragment.viewModel.caseId
                }
            )
        )
        fragment.updateMuteButton(status, menuItem)
    }
}
