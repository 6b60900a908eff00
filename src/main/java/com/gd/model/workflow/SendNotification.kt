package com.gd.model.workflow

import com.gd.model.workflow.event.NotificationEvent

/**
 * Notification event targeted at the given roles and devices.
 */
class SendNotification : NotificationEvent() {

    var chatText: String? = null
    var visibility: Visibility? = null
    var devices: MutableList<Device> = mutableListOf()
    var roles: MutableList<Role> = mutableListOf()
    var unacknowledgedDeviceIds: MutableList<Int> = mutableListOf()

    init {
        // Runs after the superclass constructor and the property initializers above, so every
        // instance starts with default = true.
        default = true
    }
}
