/*
 * Sends the app version and a nullable token; deviceType defaults to the DeviceTypes.EMA ordinal,
 * so reordering that enum changes it.
 */
package com.gd.model.ebridge.request

import com.gd.model.ebridge.DeviceTypes

data class UpdateDeviceInfoRequest(
    val appVersion: String,
    val token: String?,
    val deviceType: Int = DeviceTypes.EMA.ordinal
)
