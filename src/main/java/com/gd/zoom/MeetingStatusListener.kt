/*
 * Reacts to Zoom meeting status changes on behalf of ZoomHelper. IDLE ends the call: it runs the
 * pending and status callbacks, cleans up, and emits CallEnded on eventFlowImpl, which
 * leaveMeetingAndStartNew waits for. INMEETING turns on the loud speaker and reports the join. For
 * outgoing calls it also sends the start message. It then reports the user's decoded id and strips
 * invisible characters from the display name. CONNECTING opens the meeting activity.
 */
package com.gd.zoom

import com.gd.model.ebridge.zoom.ZoomStatusTypes
import com.gd.utils.decodeZeroWidth
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst
import kotlinx.coroutines.launch
import us.zoom.sdk.MeetingParameter
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus

class MeetingStatusListener(private val helper: ZoomHelper) : MeetingServiceListener {
    override fun onMeetingStatusChanged(
        status: MeetingStatus,
        errorCode: Int,
        internalErrorCode: Int
    ) {
        logInfo(
            MeetingStatusListener::class.java,
            "onMeetingStatusChanged, meetingStatus=${status}, errorCode=$errorCode, internalErrorCode=$internalErrorCode"
        )

        // A failure with error code 4 is logged as an SDK version error. The status is still
        // handled below.
        if (status == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            logErrorWithDefaults(
                MeetingStatusListener::class.java,
                "Version of ZoomSDK is too low!"
            )
        }

        if (status == MeetingStatus.MEETING_STATUS_IDLE) {
            // Meeting is over: run pending callbacks and report the call as ended.
            helper.invokePendingCallback()
            helper.meetingStatusCallback?.invoke()
            // Clearing the callback after invoking it means it fires at most once, on whichever of
            // IDLE or INMEETING arrives first.
            helper.meetingStatusCallback = null
            helper.cleanupOnHangup(false)
            // Emitting runs in a launched coroutine because this listener callback is not a
            // suspend function.
            helper.launch {
                helper.eventFlowImpl.emit(ZoomStatusTypes.CallEnded)
            }
        }

        if (status == MeetingStatus.MEETING_STATUS_INMEETING) {
            helper.zoomSdk().inMeetingService.inMeetingAudioController.setLoudSpeakerStatus(
                true
            )
            helper.getCurrentMeetingId()?.let { helper.launch { callJoinMeetingApi(it, helper) } }


            if (helper.isOutgoingCall) {
                logInfo(ZoomHelper::class.java, "Sending pubnub notification for the call")

                // The message is sent only when the current notification data has both device ids
                // and a meeting id. The outgoing call timeout coroutine is launched just before
                // the message goes out.
                helper.currentNotificationData?.deviceIds?.let {
                    helper.currentNotificationData?.meetingId?.let { meetingId ->
                        helper.launch { helper.awaitOutgoingCallTimeout(this) }
                        helper.pubNubHelper.sendStartZoomMeetingMessage(
                            callerName = helper.currentNotificationData?.fromDisplayName,
                            deviceIds = it,
                            meetingId = meetingId,
                            meetingPassword = helper.currentNotificationData?.meetingPassword,
                            isAudioCall = helper.isHostAction,
                        )
                    }
                }
            }

            helper.zoomSdk().inMeetingService.let {
                val user = ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(it.myUserID)
                // The screen name goes through decodeZeroWidth and must parse as an Int. Otherwise
                // no Join event is reported.
                val eNetId = decodeZeroWidth(user?.screenName)?.toIntOrNull()
                val meetingId = helper.getCurrentMeetingId()
                if (eNetId != null && meetingId != null) {
                    helper.meetingEventCallback?.invoke(helper.isHostAction, "Join", meetingId.toString(), arrayListOf(eNetId))
                }
            }

            // Remove invisible characters from the Zoom user name.
            helper.zoomSdk().inMeetingService.let {
                val myUserInfo = it.myUserInfo
                val myName = myUserInfo.userName
                // \p{C} matches control, format and other invisible code points, such as
                // zero-width characters. Only the visible name is sent back through changeName.
                val formattedName = myName.replace(Regex(pattern = "\\p{C}"), "")
                it.changeName(formattedName, it.myUserID)
            }

            helper.meetingStatusCallback?.invoke()
            helper.meetingStatusCallback = null
        } else if (status == MeetingStatus.MEETING_STATUS_CONNECTING) {
            helper.openMeetingActivity()
        }
    }

    override fun onMeetingParameterNotification(parameter: MeetingParameter?) {}
}
