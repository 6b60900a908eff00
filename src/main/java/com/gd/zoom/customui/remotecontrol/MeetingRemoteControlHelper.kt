/*
 * Registers itself with the SDK's remote controller as soon as it is built. When remote control
 * starts, it pushes this user's privilege and controller state to the share view.
 */
package com.gd.zoom.customui.remotecontrol

import com.gd.zoom.customui.view.share.CustomShareView
import us.zoom.sdk.InMeetingRemoteController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.ZoomSDK

/**
 * Follows remote control of a shared screen and shows this user's privilege on [controlView].
 */
class MeetingRemoteControlHelper(val controlView: CustomShareView) :
    InMeetingRemoteController.InMeetingRemoteControlListener {

    val inMeetingService: InMeetingService = ZoomSDK.getInstance().inMeetingService
    val remoteController: InMeetingRemoteController = inMeetingService.inMeetingRemoteController

    init {
        remoteController.addListener(this)
    }

    /**
     * The id of the user who started is not used; the privilege is always checked for this user's
     * own id.
     */
    override fun remoteControlStarted(userId: Long) {
        val myId = inMeetingService.myUserID
        controlView.updatePrivilege(
            remoteController.hasRemoteControlPrivilegeWithUserId(myId),
            remoteController.isRemoteController
        )
    }
}
