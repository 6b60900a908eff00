/*
 * Receives the results of Zoom SDK initialization and of identity expiry for a ZoomHelper. On
 * failure it only logs. On success it creates the notification channels, configures the meeting
 * settings and the ongoing-meeting notification, clears isStopping and registers the helper's
 * meeting and in-meeting listeners. On identity expiry it sets isStopping and starts
 * initialization again, and a successful result of that run clears the flag.
 */
package com.gd.zoom

import com.gd.utils.logDebug
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import us.zoom.sdk.CustomizedNotificationData
import us.zoom.sdk.ZoomError
import us.zoom.sdk.ZoomSDKInitializeListener

class ZoomSdkInitListener(val helper: ZoomHelper) : ZoomSDKInitializeListener {

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        logDebug(javaClass, "onZoomSDKInitializeResult, errorCode=$errorCode, internalErrorCode=$internalErrorCode")
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS)
            logErrorWithDefaults(javaClass, "Failed to initialize Zoom SDK")
        else helper.apply {
            logDebug(ZoomHelper::class.java, "Setting zoom settings")
            // Runs before the channel id is handed to the SDK, so the channel exists when it is
            // used.
            createNotificationChannels()

            val meetingSettingsHelper = zoomSdk().meetingSettingsHelper
            // Force auto-start of own video is enabled exactly when the turn-off-video-on-join
            // setting is enabled.
            meetingSettingsHelper.enableForceAutoStartMyVideoWhenJoinMeeting(meetingSettingsHelper.isTurnOffMyVideoWhenJoinMeetingEnabled)
            meetingSettingsHelper.setAutoConnectVoIPWhenJoinMeeting(true)
            meetingSettingsHelper.setNoLeaveMeetingButtonForHostEnabled(true)
            meetingSettingsHelper.isCustomizedMeetingUIEnabled = true
            meetingSettingsHelper.disableShowMeetingNotification(true)
            meetingSettingsHelper.setConfNotificationChannelId(ZoomHelper.ACTIVE_CALL_CHANNEL_ID)

            val customizedNotificationData = CustomizedNotificationData()
            customizedNotificationData.contentTitleId = R.string.notification_title
            customizedNotificationData.contentTextId = R.string.notification_content
            customizedNotificationData.largeIconId = R.drawable.background_square
            customizedNotificationData.smallIconForLorLaterId = R.drawable.ic_baseline_videocam_24
            customizedNotificationData.smallIconId = R.drawable.ic_gd_logo
            meetingSettingsHelper.setCustomizedNotificationData(customizedNotificationData) { _, _ ->
                false
            }

            // A failed initialization leaves isStopping unchanged, so it stays true after an
            // expiry whose retry fails.
            isStopping = false
            logInfo(ZoomSdkInitListener::class.java, "Initialized Zoom SDK successfully: ${zoomUserTokens?.zoomUsername}.")
            // Registration runs on every successful initialization, including each retry after
            // identity expiry.
            zoomSdk().meetingService?.addListener(meetingStatusListener)
            zoomSdk().inMeetingService?.addListener(inMeetingServiceListener)
        }
    }

    override fun onZoomAuthIdentityExpired() {
        helper.isStopping = true
        helper.initializeSdk()
    }

}
