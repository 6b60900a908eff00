/*
 * Holds a required change count plus two mutable device id lists starting empty.
 */
package com.gd.model.ebridge.response

data class StopUnopenedMessageReminderResponse(
    val databaseChangeCount: Int,
    val stoppedReminderDeviceIds: MutableList<Int> = mutableListOf<Int>(),
    val suppressedAlertDeviceIds: MutableList<Int> = mutableListOf<Int>()
)
