/*
 * Handles one button on the incoming-call screen, and the action code given at construction
 * decides what it does. Codes 0 and 1 both end the call through the activity, and 0 also passes
 * true. Any other code asks to join: it flags the request on the activity's zoomHelper, clears
 * that helper's current notification data and sends a join message to the caller's device listing
 * the current meeting's participants. Every branch then finishes the activity.
 */
package com.gd.zoom

import android.view.View
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.utils.logInfo
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst

class IncomingCallActionListener(val activity: IncomingCallActivity, val notification: ZoomNotificationData?, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val data = notification
        when (action) {
            0 -> {
                logInfo(IncomingCallActivity::class.java, "Hang up and answer button clicked.")
                activity.endCall(data, true)
                activity.finishActivity()
            }

            1 -> {
                logInfo(IncomingCallActivity::class.java, "Reject button clicked.")
                activity.endCall(data)
                activity.finishActivity()
            }

            else -> {
                logInfo(IncomingCallActivity::class.java, "Ask join conference button clicked.")
                activity.zoomHelper.apply {
                    if (data != null) {
                        // Set even when no message goes out because the caller's device id or the
                        // current meeting id is null.
                        isJoinRequested = true
                        currentNotificationData = null
                        logInfo(ZoomHelper::class.java, "Sending pubnub join notification")
                        val deviceId = data.fromDeviceId
                        if (deviceId != null) {
                            val sourceMeetingId = getCurrentMeetingId()
                            if (sourceMeetingId != null) {
                                // Null when the in-meeting service or its user list is null; users
                                // with no screen name are dropped, so users named A and B give
                                // "A\nB".
                                val sourceUserNames =
                                    zoomSdk().inMeetingService?.inMeetingUserList?.mapNotNull { id ->
                                        ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(id)?.screenName
                                    }?.joinToString("\n")
                                pubNubHelper.sendJoinZoomMeetingMessage(
                                    sourceUserNames,
                                    listOf(deviceId),
                                    sourceMeetingId,
                                    meetingUserNames[sourceMeetingId],
                                    isHostAction
                                )
                            }
                        }
                    }
                }
                activity.finishActivity()
            }
        }
    }

}
