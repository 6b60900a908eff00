/*
 * Handles broadcasts by first initializing the Zoom SDK if it is not yet initialized, then, only
 * for the live-streaming dismiss action, removing missed notifications for the intent's device id.
 * The ZoomHelper comes lazily from Koin through the nested KoinComponent, so it is resolved on its
 * first use in onReceive.
 */
package com.gd.zoom.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.zoom.ZoomHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BroadcastManager : BroadcastReceiver() {
    val helper = BroadcastHelper()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!helper.zoomHelper.value.zoomSdk().isInitialized) {
            logDebug(BroadcastManager::class.java, "ZoomHelper is not initialized initializing")
            helper.zoomHelper.value.initializeSdk()
        }

        if (intent != null && intent.action == "com.garvira.android.app.eNetMessenger.live_streaming_dismiss") {
            val zoomHelper = helper.zoomHelper.value
            logInfo(ZoomHelper::class.java, "User click dismiss from notification")
            // A missing deviceId extra yields 0, and system dialogs are left open.
            zoomHelper.removeMissedNotifications(
                deviceId = intent.getIntExtra("deviceId", 0), closeSystemDialogs = false
            )
        }
    }

    class BroadcastHelper : KoinComponent {
        val zoomHelper: Lazy<ZoomHelper> = inject()
    }
}
