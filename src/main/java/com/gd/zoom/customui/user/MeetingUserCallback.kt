/*
 * Keeps one shared registry that forwards join and leave callbacks, with the SDK's list of user
 * ids, to every registered UserEvent.
 */
package com.gd.zoom.customui.user

import com.gd.zoom.customui.BaseCallback
import com.gd.zoom.customui.BaseEvent
import com.gd.zoom.customui.SimpleInMeetingListener
import us.zoom.sdk.ZoomSDK

/**
 * Hands users joining and leaving the meeting on to the screens registered in [registry].
 */
class MeetingUserCallback : BaseCallback<MeetingUserCallback.UserEvent>() {

    interface UserEvent : BaseEvent {
        fun onMeetingUserJoin(userList: List<Long>)
        fun onMeetingUserLeave(userList: List<Long>)
    }

    private val listener = object : SimpleInMeetingListener() {
        // The SDK's mutable list is handed on as a read-only List, and the loop runs over a copy
        // of events.
        override fun onMeetingUserJoin(userList: MutableList<Long>) =
            events.toList().forEach { (it as UserEvent).onMeetingUserJoin(userList) }

        override fun onMeetingUserLeave(userList: MutableList<Long>) =
            events.toList().forEach { (it as UserEvent).onMeetingUserLeave(userList) }
    }

    fun register(event: UserEvent) {
        ZoomSDK.getInstance().inMeetingService?.addListener(listener)
        addEvent(event)
    }

    companion object {
        val registry = MeetingUserCallback()
    }
}
