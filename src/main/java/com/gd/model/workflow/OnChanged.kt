/*
 * Holds notifications as either one optional entry or a list, and getNotifications reads the two
 * together.
 */
package com.gd.model.workflow

class OnChanged {
    var sendNotification: SendNotification? = null
    var sendNotifications: MutableList<SendNotification> = ArrayList()

    /**
     * A non-empty list wins; otherwise the single entry comes back in a one-item list, or the
     * empty list comes back if that entry is null.
     */
    fun getNotifications(): List<SendNotification> {
        return if (sendNotifications.size == 0) listOf(sendNotification ?: return sendNotifications) else sendNotifications
    }
}
