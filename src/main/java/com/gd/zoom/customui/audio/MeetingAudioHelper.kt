package com.gd.zoom.customui.audio

import com.gd.utils.logInfo
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.ZoomSDK

/**
 * Connects, mutes and unmutes this user's audio in the meeting. Unmuting and connecting need the
 * microphone permission, which [audioCallBack] asks for.
 */
class MeetingAudioHelper(val audioCallBack: AudioCallBack?) {

    interface AudioCallBack {
        /** True when the permission is held; false when it was just requested. */
        fun requestAudioPermission(): Boolean
        fun onAudioStatusChanged()
        fun onUserAudioChanged(userId: Long)
    }

    val inMeetingService: InMeetingService = ZoomSDK.getInstance().inMeetingService
    val inMeetingAudioController: InMeetingAudioController = inMeetingService.inMeetingAudioController

    /**
     * Connects the audio when it is not connected, otherwise toggles this user's mute.
     */
    fun muteAudio() {
        val controller = inMeetingAudioController
        if (!controller.isAudioConnected) {
            if (audioCallBack?.requestAudioPermission() == false) return
            logInfo(MeetingAudioHelper::class.java, "Connecting audio.")
            controller.connectAudioWithVoIP()
            return
        }
        val muted = controller.isMyAudioMuted
        if (muted && audioCallBack?.requestAudioPermission() == false) return
        logInfo(MeetingAudioHelper::class.java, if (muted) "Unmuting audio." else "Muting audio.")
        controller.muteMyAudio(!muted)
    }
}
