/*
 * Sends a call notification for the given destinations, then shows a toast asking the user to
 * wait.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.entity.Destination
import com.garvira.android.app.eNetMessenger.R

class ZoomInviteTask(
    private val fragment: CaseFragment,
    private val destinations: List<Destination>
) : () -> Unit {

    override fun invoke() {
        // Only device ids that parse as Int are sent, so ["12", null, "x"] becomes [12].
        fragment.zoomHelper.sendCallNotification(
            destinations.mapNotNull { it.deviceId?.toIntOrNull() }
        )

        val text = fragment.getString(R.string.wait_while_we_invite_users)
        fragment.showToast(text)
    }
}
