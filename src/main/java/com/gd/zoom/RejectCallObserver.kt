/*
 * Ends the shown call when the observed status reports a rejection of the same meeting; null
 * statuses and other actions are ignored.
 */
package com.gd.zoom

import androidx.lifecycle.Observer
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.ebridge.zoom.ZoomStatus
import com.gd.model.notification.NotificationStatusTypes

class RejectCallObserver(val notification: ZoomNotificationData?, val activity: IncomingCallActivity) : Observer<ZoomStatus?> {

    override fun onChanged(status: ZoomStatus?) {
        when (status?.action) {
            NotificationStatusTypes.RejectZoomVideoCall -> {
                // Null when data is not a ZoomNotificationData; if notification is null too, both
                // meeting ids are null and still match.
                val data = (status.data as? ZoomNotificationData)
                // Acts only when the rejected meeting is the one this screen shows.
                if (data?.meetingId == notification?.meetingId)
                    activity.endCall(notification)
            }
            else -> Unit
        }
    }

}
