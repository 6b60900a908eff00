/*
 * Alert payload saying which item an action applies to and from which device it came. Its
 * data-class equality compares only these four constructor fields, not the inherited ones.
 */
package com.gd.model.notification

data class HandleAlert(
    val fromDeviceId:Int? = null,
    val itemId:String? = null,
    val action:String? = null,
    val alertType: String? = null
):NotificationData() {

    enum class Type { IncomingMessage, IncomingCase, CaseNotification }

    companion object {
        const val ACTION_OPEN = "Open"
    }

    /**
     * Case-sensitive match, so a null action or "open" gives false.
     */
    fun shouldCancelNotification() : Boolean {
        return action == ACTION_OPEN
    }
}
