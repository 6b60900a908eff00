package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Destination

internal suspend fun TeamControlView.teamMemberItemDeletedAction(member: Destination) {

    control.selectedDestinations.removeAll {
        it.deviceId == member.deviceId
    }

    post(TeamControlUpdateTask(this, control.selectedDestinations))

    var labelToSave = this.selectedDeviceIdsOf()

    this.sendSaveEvent(false, labelToSave)
}
