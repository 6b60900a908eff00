/*
 * Pairs a message group id with the integer ids of its linked alert devices for stopping
 * unopened-message reminders.
 */
package com.gd.model.ebridge.request

data class StopUnopenedMessageReminderRequest(
    val messageGroupId: String,
    val linkedAlertDeviceIds: List<Int>
)
