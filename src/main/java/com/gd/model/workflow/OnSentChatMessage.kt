/*
 * Holds notifications as one entry or as a list, and getNotifications merges them into a single
 * view.
 */
package com.gd.model.workflow

class OnSentChatMessage {
    var sendNotification: SendNotification? = null
        /**
         * Only this class can assign it, so outside code has to add notifications through the
         * list.
         */
        private set
    var sendNotifications: MutableList<SendNotification> = ArrayList()

    fun getNotifications(): List<SendNotification> {
        return if (sendNotifications.size == 0) listOf(sendNotification ?: return sendNotifications) else sendNotifications
    }
}
