/*
 * Keeps one shared registry that forwards the share controller's active-user callback to every
 * registered ShareEvent.
 */
package com.gd.zoom.customui.share

import com.gd.zoom.customui.BaseCallback
import com.gd.zoom.customui.BaseEvent
import us.zoom.sdk.InMeetingShareController
import us.zoom.sdk.ZoomSDK

/**
 * Hands a change of the sharing user on to the screens registered in [registry].
 */
class MeetingShareCallback : BaseCallback<MeetingShareCallback.ShareEvent>() {

    interface ShareEvent : BaseEvent {
        fun onShareActiveUser(userId: Long)
    }

    private val listener = InMeetingShareController.InMeetingShareListener { userId ->
        events.toList().forEach { (it as ShareEvent).onShareActiveUser(userId) }
    }

    fun register(event: ShareEvent) {
        // The in-meeting service and its share controller may each be missing. In that case the
        // listener is not attached, but the event is still stored.
        ZoomSDK.getInstance().inMeetingService?.inMeetingShareController?.addListener(listener)
        addEvent(event)
    }

    companion object {
        val registry = MeetingShareCallback()
    }
}
