/*
 * Keeps one shared registry that forwards the in-meeting video status callback to every registered
 * VideoEvent.
 */
package com.gd.zoom.customui.video

import com.gd.zoom.customui.BaseCallback
import com.gd.zoom.customui.BaseEvent
import com.gd.zoom.customui.SimpleInMeetingListener
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.ZoomSDK

/**
 * Hands the meeting's video callbacks on to the screens registered in [registry].
 */
class MeetingVideoCallback : BaseCallback<MeetingVideoCallback.VideoEvent>() {

    interface VideoEvent : BaseEvent {
        fun onUserVideoStatusChanged(userId: Long)
    }

    private val listener = object : SimpleInMeetingListener() {
        // The video status is dropped, so handlers get only the user id.
        override fun onUserVideoStatusChanged(userId: Long, videoStatus: InMeetingServiceListener.VideoStatus?) =
            events.toList().forEach { (it as VideoEvent).onUserVideoStatusChanged(userId) }
    }

    fun register(event: VideoEvent) {
        // Without an in-meeting service the listener is not attached, but the event is still
        // stored.
        ZoomSDK.getInstance().inMeetingService?.addListener(listener)
        addEvent(event)
    }

    companion object {
        val registry = MeetingVideoCallback()
    }
}
