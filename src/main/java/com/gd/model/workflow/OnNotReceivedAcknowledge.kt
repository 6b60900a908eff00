/*
 * States whether all devices must acknowledge, which devices do, and what to send. Both lists are
 * val, so they are filled in place, not replaced.
 */
package com.gd.model.workflow

class OnNotReceivedAcknowledge {
    var allNeedToAcknowledge: Boolean = true
    val devicesThatNeedToAcknowledge: MutableList<String?> = ArrayList()
    val sendNotifications: MutableList<SendNotification?> = ArrayList()
}
