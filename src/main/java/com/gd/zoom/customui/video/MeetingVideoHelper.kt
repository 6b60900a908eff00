package com.gd.zoom.customui.video

import android.app.Activity
import android.content.Context
import android.widget.PopupWindow
import com.gd.utils.logInfo
import us.zoom.sdk.InMeetingVideoController
import us.zoom.sdk.ZoomSDK

/**
 * Turns this user's video on and off. Turning it on needs the camera permission, which
 * [videoCallBack] asks for.
 */
class MeetingVideoHelper(activity: Activity, val videoCallBack: VideoCallBack) {

    interface VideoCallBack {
        /** True when the permission is held; false when it was just requested. */
        fun requestCameraPermission(): Boolean
        fun showCameraMenu(window: PopupWindow)
    }

    var context: Context = activity
        private set

    val videoController: InMeetingVideoController =
        ZoomSDK.getInstance().inMeetingService.inMeetingVideoController

    /** The screen shown now; a recreated activity replaces the old one. */
    fun attachActivity(activity: Activity) {
        context = activity
    }

    fun toggleVideo() {
        val controller = videoController
        val muted = controller.isMyVideoMuted
        if (muted && !videoCallBack.requestCameraPermission()) return
        logInfo(MeetingVideoHelper::class.java, if (muted) "Starting video." else "Stopping video.")
        controller.muteMyVideo(!muted)
    }
}
