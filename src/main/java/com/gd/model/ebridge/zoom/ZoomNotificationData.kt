/*
 * Holds the call details carried by a Zoom notification, extending NotificationData and
 * Serializable so it can be passed along; parseFromDisplayName derives the caller name from the
 * notification text.
 */
package com.gd.model.ebridge.zoom

import com.gd.model.entity.Destination
import com.gd.model.notification.NotificationData
import java.io.Serializable

class ZoomNotificationData : NotificationData(), Serializable {
    var isAudioCall: Boolean = false
    var loggedInUserDestination: Destination? = null
    var smsNumber: String? = null
    var fromDisplayName: String? = null
    var meetingId: Long? = null
    var meetingPassword: String? = null
    var email: String? = null
    var fromDeviceId: Int? = null
    var deviceIds: List<Int> = ArrayList()

    /**
     * Strips the two known prefixes, ignoring case, so "incoming call from Ann" becomes "Ann"; if
     * notificationText is null, fromDisplayName becomes null.
     */
    fun parseFromDisplayName() {
        fromDisplayName = notificationText?.replace("Incoming call from ", "", true)
            ?.replace("Join conference call with:\n", "", true)
    }
}
