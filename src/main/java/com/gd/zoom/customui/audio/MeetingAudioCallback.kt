/*
 * Keeps one shared registry that forwards the meeting SDK's audio callbacks to every registered
 * AudioEvent. The audio status is dropped, and only the ids or the source type are passed on.
 */
package com.gd.zoom.customui.audio

import com.gd.zoom.customui.BaseCallback
import com.gd.zoom.customui.BaseEvent
import com.gd.zoom.customui.SimpleInMeetingListener
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.ZoomSDK

/**
 * Hands the meeting's audio callbacks on to the screens registered in [registry].
 */
class MeetingAudioCallback : BaseCallback<MeetingAudioCallback.AudioEvent>() {

    interface AudioEvent : BaseEvent {
        fun onUserAudioStatusChanged(userId: Long)
        fun onUserAudioTypeChanged(userId: Long)
        fun onMyAudioSourceTypeChanged(type: Int)
    }

    private val listener = object : SimpleInMeetingListener() {
        // Iterates over a copy of events, so a handler that registers another event during
        // dispatch does not disturb the loop.
        override fun onUserAudioStatusChanged(userId: Long, audioStatus: InMeetingServiceListener.AudioStatus?) =
            events.toList().forEach { (it as AudioEvent).onUserAudioStatusChanged(userId) }

        override fun onUserAudioTypeChanged(userId: Long) =
            events.toList().forEach { (it as AudioEvent).onUserAudioTypeChanged(userId) }

        override fun onMyAudioSourceTypeChanged(type: Int) =
            events.toList().forEach { (it as AudioEvent).onMyAudioSourceTypeChanged(type) }
    }

    fun register(event: AudioEvent) {
        // Without an in-meeting service the listener is not attached, but the event is still
        // stored.
        ZoomSDK.getInstance().inMeetingService?.addListener(listener)
        addEvent(event)
    }

    companion object {
        val registry = MeetingAudioCallback()
    }
}
