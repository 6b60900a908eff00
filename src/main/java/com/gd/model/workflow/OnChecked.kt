/*
 * Pairs an optional Tracking setting with notifications given as one entry or as a list.
 */
package com.gd.model.workflow

class OnChecked {
    var sendNotification: SendNotification? = null
    var sendNotifications: MutableList<SendNotification> = ArrayList()
    var tracking: Tracking? = null

    /**
     * Returns the list if it is non-empty, else the single entry as a one-item list, else the
     * empty list.
     */
    fun getNotifications(): List<SendNotification> {
        return if (sendNotifications.size == 0) listOf(sendNotification ?: return sendNotifications) else sendNotifications
    }
}
