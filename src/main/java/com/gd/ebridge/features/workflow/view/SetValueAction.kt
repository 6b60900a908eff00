/*
 * Refreshes the control's derived state: the online status of its selected destinations (only when
 * any exist), then the group chat badge and request acknowledgement.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.utils.logDebug

suspend fun TeamControlView.setValueAction() {
        val control = this.control

        if (control.selectedDestinations.isNotEmpty()) {
            logDebug(TeamControlView::class.java, "Getting online status", null)
            caseViewInterface.refreshOnlineStatus(control.selectedDestinations)
        }

        refreshGroupChatBadge()
        updateRequestAcknowledge()
    }
