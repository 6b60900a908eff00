/*
 * Keeps one shared registry that joins two SDK sources, the meeting service's status listener and
 * the in-meeting listener. Each callback is fanned out to every registered CommonEvent. register()
 * attaches both listeners before it stores the event. Handlers receive the SDK's arguments
 * unchanged, including the InMeetingEventHandler for prompts that need an answer.
 */
package com.gd.zoom.customui.other

import com.gd.zoom.customui.BaseCallback
import com.gd.zoom.customui.BaseEvent
import com.gd.zoom.customui.SimpleInMeetingListener
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.MeetingParameter
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK

/**
 * Hands the meeting's status, failure, leave and prompt callbacks on to the screens registered in
 * [registry].
 */
class MeetingCommonCallback : BaseCallback<MeetingCommonCallback.CommonEvent>() {

    interface CommonEvent : BaseEvent {
        fun onMeetingStatusChanged(meetingStatus: MeetingStatus?, errorCode: Int, internalErrorCode: Int)
        fun onMeetingFail(errorCode: Int, internalErrorCode: Int)
        fun onMeetingLeaveComplete(statusCode: Long)
        fun onWebinarNeedRegister(message: String?)
        fun onMeetingNeedPasswordOrDisplayName(needPassword: Boolean, needDisplayName: Boolean, handler: InMeetingEventHandler)
        fun onJoinWebinarNeedUserNameAndEmail(inMeetingEventHandler: InMeetingEventHandler)
        fun onMeetingNeedCloseOtherMeeting(inMeetingEventHandler: InMeetingEventHandler)
        fun onSilentModeChanged(silent: Boolean)
    }

    /**
     * Runs the action on a copy of events, so handlers can register during dispatch. register()
     * adds only CommonEvent instances, which is what the cast expects.
     */
    private fun each(action: (CommonEvent) -> Unit) = events.toList().forEach { action(it as CommonEvent) }

    private val statusListener = object : MeetingServiceListener {
        override fun onMeetingStatusChanged(meetingStatus: MeetingStatus?, errorCode: Int, internalErrorCode: Int) =
            each { it.onMeetingStatusChanged(meetingStatus, errorCode, internalErrorCode) }

        // Parameter notifications are not forwarded to any handler.
        override fun onMeetingParameterNotification(meetingParameter: MeetingParameter?) = Unit
    }

    private val listener = object : SimpleInMeetingListener() {
        // The SDK's errCode and reason reach handlers as errorCode and statusCode.
        override fun onMeetingFail(errCode: Int, internalErrorCode: Int) = each { it.onMeetingFail(errCode, internalErrorCode) }

        override fun onMeetingLeaveComplete(reason: Long) = each { it.onMeetingLeaveComplete(reason) }

        override fun onWebinarNeedRegister(registerUrl: String?) = each { it.onWebinarNeedRegister(registerUrl) }

        override fun onMeetingNeedPasswordOrDisplayName(needPassword: Boolean, needDisplayName: Boolean, handler: InMeetingEventHandler) =
            each { it.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, handler) }

        override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) =
            each { it.onJoinWebinarNeedUserNameAndEmail(handler) }

        override fun onMeetingNeedCloseOtherMeeting(handler: InMeetingEventHandler) =
            each { it.onMeetingNeedCloseOtherMeeting(handler) }

        override fun onSilentModeChanged(inSilentMode: Boolean) = each { it.onSilentModeChanged(inSilentMode) }
    }

    fun register(event: CommonEvent) {
        // Each service is checked on its own. A missing meeting service skips only the status
        // listener, a missing in-meeting service skips only the other listener, and the event is
        // stored either way.
        ZoomSDK.getInstance().meetingService?.addListener(statusListener)
        ZoomSDK.getInstance().inMeetingService?.addListener(listener)
        addEvent(event)
    }

    companion object {
        val registry = MeetingCommonCallback()
    }
}
