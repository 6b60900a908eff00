package com.gd.ebridge.fcm

import android.net.Uri

/**
 * vibrationEnabled is fixed at construction; every other setting can be changed afterwards.
 */
class NotificationSettings(
    var channelId: String = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2",

    var channelName: String = "Default",

    /* sound uri */
    var sound: Uri? = null,

    var importance: Int = 0,

    var vibrationDuration: Long = 2000,

    var groupId: String? = null,

    val vibrationEnabled: Boolean = true
)
