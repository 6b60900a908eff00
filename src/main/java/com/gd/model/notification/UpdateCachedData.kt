/*
 * Payload of flags telling which cached data to refresh. Each flag is a nullable Boolean that
 * starts as false. Equality is by reference, since this is not a data class.
 */
package com.gd.model.notification

open class UpdateCachedData(
    var fromDeviceId:Int? = null,
    var updateConfig:Boolean? = false,
    var forceUpdateConfig:Boolean? = false,
    var updateDevices:Boolean? = false,
    var updateSettings:Boolean? = false,
    var updatePubNubCredentials:Boolean? = false
):NotificationData()
