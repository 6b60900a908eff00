package com.gd.model.workflow

class EventMenu {

    var name: String? = null
    var text: String? = null
    var dateTime: String? = null
    var parentControlName: String? = null
    var imageId: Int? = null
    var visibility: Visibility? = null
    var removeEvent: Boolean = false
    var sendNotification: SendNotification? = null
    var sendNotifications: MutableList<SendNotification> = mutableListOf()
    // Falls back to the single notification when the list is empty
    val notifications: List<SendNotification>
        get() {
            // Copied to a local so the null check smart-casts, which a mutable property does not
            // allow.
            val sendNotification = this.sendNotification

            // An empty list with a non-null single notification yields a new one-element list;
            // otherwise the list itself is returned, even when both are empty.
            return if (sendNotifications.size == 0 && sendNotification != null) {
                mutableListOf(sendNotification)
            } else sendNotifications
        }
    var tracking: Tracking? = null
    var allowMultiple: Boolean = false
    var addMetricsLabel: AddMetricsLabel? = null
    var childDisplayName: String? = null
    var showOnEvent: String? = null // The event in which this menu list item will show
    var createdTime: String? = null
    var startMetrics: String? = null
    var newEvent: Boolean = false
    var timeStampChanged: Boolean = false
    var controls: MutableList<Control> = mutableListOf()

    var originalCreatorDeviceId: Long? = null
    var createdByDeviceId: Long? = null
    var lastModifiedByDeviceId: Long? = null
    var isReadOnly: Boolean = false //tells us if the events menu is editable

    var notificationValue: String? = null

    companion object {
        const val TIMESTAMP = "TimeStamp"
    }
}
