/*
 * Payload carrying only the sending device id. Data-class equality ignores the inherited fields.
 */
package com.gd.model.notification

data class ReloginUser(
    val fromDeviceId:Int? = null
) : NotificationData()
