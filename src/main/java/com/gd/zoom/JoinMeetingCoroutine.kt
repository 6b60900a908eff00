/*
 * Joins an incoming meeting. It first marks the call as answered and not outgoing. It goes on only
 * when the SDK is initialized (checked under sdkMutex), a meeting service exists, the data carries
 * a meeting id and the Zoom tokens are valid. It then builds join options and params and hands
 * them to ZoomMeetingHelper. After the join request it stops the ringing, shows the active call
 * notification and logs the join when the caller's device id is known.
 */
package com.gd.zoom

import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.ZoomMeetingHelper

internal suspend fun ZoomHelper.joinMeetingCoroutine(
    scope: CoroutineScope,
    data: ZoomNotificationData?,
) {
    if (!isCallAnswered) {
        isCallAnswered = true
    }
    // An audio call counts as the host action. Null data leaves both this flag and the outgoing
    // flag false before the early returns below.
    isHostAction = data?.isAudioCall ?: false
    isOutgoingCall = false

    // The initialization check holds sdkMutex so it does not run alongside SDK setup. Returning
    // inside withLock still releases the lock.
    sdkMutex.withLock {
        if (!zoomSdk().isInitialized) {
            logInfo(
                scope.javaClass,
                "Trying to join incoming call but sdk is not initialized"
            )

            return
        }
    }

    val meetingService = zoomSdk().meetingService
    val meetingId = data?.meetingId

    if (meetingService == null || data == null || meetingId == null) {
        return
    }

    if (areZoomTokensInvalid()) {
        return
    }

    val options = ZoomMeetingUISettings.defaultOptions
    val opts = JoinMeetingOptions().also { ZoomMeetingUISettings.applyTo(it) }
    opts.no_audio = options.no_audio
    opts.no_driving_mode = true
    opts.no_invite = false
    opts.no_meeting_end_message = false
    opts.no_meeting_error_message = true
    opts.no_titlebar = false
    opts.no_bottom_toolbar = false
    opts.no_dial_in_via_phone = true
    opts.no_dial_out_to_phone = true
    opts.no_disconnect_audio = false
    opts.no_share = true
    // Audio calls join with video turned off. Other calls keep video.
    opts.no_video = data.isAudioCall
    opts.meeting_views_options = 124
    opts.invite_options = 0
    val meetingPassword = data.meetingPassword
    if (!meetingPassword.isNullOrBlank()) {
        meetingUserNames[meetingId] = meetingPassword
    }

    val params = JoinMeetingParams().also {
        it.displayName = getMeetingTopic()
        it.password = meetingPassword
        it.meetingNo = "$meetingId"
    }

    logInfo(
        scope.javaClass,
        "Joining meeting $meetingId.",
    )

    ZoomMeetingHelper()
        .joinMeetingWithParams(
            meetingService,
            appContext,
            params,
            opts,
        )

    stopRingAndCancelNotification(false)
    showActiveCallNotification()
    data.fromDeviceId?.let { logJoinCall(meetingId, it) }
}
