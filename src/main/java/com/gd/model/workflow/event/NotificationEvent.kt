/*
 * Notification event data: text, target device ids, creator, sound and acknowledge request, plus
 * opened, critical, local and current-user flags that start false.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

/**
 * Declared open, so subclasses inherit all of these fields.
 */
open class NotificationEvent : CreateEvent() {
    var controlName: String? = null
    var text: String? = null
    var deviceIds: MutableList<Int> = mutableListOf()
    var createdTime: String? = null
    var isEventOpened: Boolean = false
    var acknowledgeRequest: String? = null
    var isCriticalAlert: Boolean = false
    var isLocalEvent: Boolean = false
    var createdByDeviceId: Int? = null
    var soundName: String? = null
    var notificationForCurrentUser: Boolean = false
}
