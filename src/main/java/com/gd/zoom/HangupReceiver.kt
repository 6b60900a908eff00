/*
 * Handles the two actions sent from the live call notification. Hangup leaves the meeting through
 * ZoomHelper and cleans up straight away. Reject stops the meeting defaults for the current
 * notification data and marks the call as rejected.
 */
package com.gd.zoom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gd.utils.logInfo

class HangupReceiver(private val helper: ZoomHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "com.garvira.android.app.eNetMessenger.live_streaming_hangup" -> {
                logInfo(
                    HangupReceiver::class.java,
                    "User pressed hangup from notification",
                )
                helper.leaveMeeting(true)
                // Cleanup runs here without waiting for the IDLE status. The IDLE handler also
                // calls cleanupOnHangup(false).
                helper.cleanupOnHangup(false)
            }

            "com.garvira.android.app.eNetMessenger.live_streaming_reject" -> {
                logInfo(
                    HangupReceiver::class.java,
                    "User click reject from notification",
                )
                // Reject reads the notification data that is current when the broadcast arrives,
                // so the reject applies to the call that notification shows.
                helper.stopMeetingDefaults(
                    notificationData = helper.currentNotificationData,
                    didRejectCall = true,
                )
            }
        }
    }
}
