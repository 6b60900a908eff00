/*
 * Drops every selected destination with the member's deviceId, posts a list refresh to the view,
 * then sends a save event with deviceIds.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Destination

internal suspend fun TeamControlView.teamMemberItemDeletedAction(member: Destination) {

    control.selectedDestinations.removeAll {
        it.deviceId == member.deviceId
    }

    post { refreshDestinations() }

    this.sendSaveEvent(false, this.deviceIds)
}
