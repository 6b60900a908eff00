package com.gd.ebridge.fcm

import android.net.Uri

/**
 * isSilent is fixed at construction; every other setting can be changed afterwards.
 */
class NotificationSettings(
    var channelId: String = "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2",

    var channelName: String = "Default",

    /* sound uri */
    var soundUri: Uri? = null,

    var importance: Int = 0,

    var durationMillis: Int = 2000,

    var vibrationPattern: String? = null,

    val isSilent: Boolean = true
)
