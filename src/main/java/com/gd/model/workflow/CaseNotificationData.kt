/*
 * Case notification payload built on NotificationData; it counts as hidden when its text is blank
 * or it is marked silent.
 */
package com.gd.model.workflow

import com.gd.model.notification.NotificationData

class CaseNotificationData : NotificationData() {
    var caseId: Long = -1
    var cacheCaseId: Long = -1
    var templateGuid: String? = null
    var templateRevision: String? = null
    var soundName: String? = null
    var isSilentNotification: Boolean? = null
    var isCriticalAlert: Boolean = false
    var controlName: String? = null

    var message: String?
        get() = notificationText
        set(value) {
            // Only a non-blank value fills a blank notificationText, so the first non-blank text
            // wins and later writes are ignored.
            if (!value.isNullOrBlank() && (notificationText.isNullOrBlank())) {
                notificationText = value
            }
        }

    fun isHidden(): Boolean {
        return notificationText.isNullOrBlank() || (isSilentNotification == true)
    }
}
