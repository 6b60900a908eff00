/*
 * Upload-logs options, each a non-null flag that defaults to false.
 */
package com.gd.model.notification

open class UploadLogsNotificationData(
    var includeDatabase:Boolean = false,
    var includeSettings:Boolean = false,
    var displayProgress:Boolean = false
):NotificationData()
