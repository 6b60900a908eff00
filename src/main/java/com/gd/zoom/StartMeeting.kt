/*
 * Starts an outgoing meeting while holding meetingMutex. It records the callbacks and caller
 * settings, asks zoomRepository to create a meeting for the given devices, SMS numbers and emails,
 * then starts that meeting through the SDK's meeting service with the returned number and ZAK
 * token. Several failed preconditions end it silently: the SDK is not initialised, there are no
 * recipients or no service, the meeting id is bad, or the tokens are invalid. A server error
 * instead shows a toast and runs the failure and interpreter callbacks. After a start attempt it
 * reports "Start", shows the active-call notification and fills currentNotificationData, which
 * awaitOutgoingCallTimeout reads when it begins.
 */
package com.gd.zoom

import android.widget.Toast
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.MeetingUserInfo
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.repository.utils.Resource
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import us.zoom.sdk.StartMeetingOptions
import us.zoom.sdk.StartMeetingParamsWithoutLogin

internal suspend fun ZoomHelper.runStartMeeting(
    scope: CoroutineScope,
    onStartedCallback: (() -> Unit)?,
    resultCallback: ((Boolean, String, String, ArrayList<Int>) -> Unit)?,
    isAudio: Boolean,
    recipientName: String?,
    deviceIds: List<Int>,
    smsNumbers: List<String>?,
    emails: List<String>?,
    name: String?,
    onStartMeetingFailed: (() -> Unit)?
) = meetingMutex.withLock {

    // Together with the mutex, this rejects a new start while an outgoing call is marked active;
    // the flag is only set once all the checks below pass.
    if (isOutgoingCall) return@withLock

    // Save a reference to the onStartedCallback
    this@runStartMeeting.pendingCallback = onStartedCallback

    // Save a reference to the resultCallback
    this@runStartMeeting.meetingEventCallback = resultCallback

    isHostAction = isAudio

    defaultRecipientName = recipientName
    isSigningOut = (recipientName == "Conference")

    logInfo(scope.javaClass, "Starting zoom meeting", null)

    if (!zoomSdk().isInitialized) return@withLock

    // At least one recipient is required: empty device ids with null or empty SMS and email lists
    // returns before any server call.
    if (deviceIds.isEmpty() && smsNumbers.isNullOrEmpty() && emails.isNullOrEmpty()) return@withLock

    val meetingService = zoomSdk().meetingService ?: return@withLock

    // Get meeting id and password from server
    var meetingId: Long? = null
    var meetingPassword: String? = null

    logDebug(scope.javaClass, "Getting meeting id from server", null)
    // The caller's own device id is sent as a null entry; for example, own id 7 with deviceIds [7,
    // 12] yields infos for null and 12.
    val userInfo = deviceIds.map { MeetingUserInfo(if (it == getDeviceIdInt()) null else it) }
    val smsInfo = smsNumbers?.map { MeetingUserInfo(sms = it) } ?: listOf()
    val emailInfo = emails?.map { MeetingUserInfo(email = it) } ?: listOf()
    val resource = zoomRepository.createMeeting(
        true,
        CreateMeeting(
            userInfos = userInfo + smsInfo + emailInfo,
            isAudioOnly = isAudio
        )
    )
    val meeting = resource.data

    when (resource.status) {
        Resource.Status.SUCCESS -> {
            // A missing or non-numeric id ends the start without calling onStartMeetingFailed.
            meetingId = meeting?.id?.toLongOrNull() ?: return@withLock

            logInfo(
                scope.javaClass,
                "Meeting successfully created, meeting number: $meetingId",
                null
            )
        }
        Resource.Status.ERROR -> {
            val errorMessage = "Error initiating the call. Try again."
            logError(scope.javaClass, errorMessage, resource.error)

            Toast.makeText(
                appContext,
                errorMessage,
                Toast.LENGTH_LONG
            ).show()

            onStartMeetingFailed?.invoke()

            interpreterCallback?.invoke()
            interpreterCallback = null
            return@withLock
        }
        else -> Unit
    }

    // Reached with a null id only when the status was neither SUCCESS nor ERROR.
    if (meetingId == null) return@withLock

    meetingPassword = meeting?.password
    logDebug(scope.javaClass, "Meeting number is valid", null)

    // Returning here leaves isOutgoingCall false, so a later start is not blocked.
    if (areZoomTokensInvalid()) return@withLock

    isOutgoingCall = true
    logDebug(scope.javaClass, "Zoom username, user and ZAK token are non null", null)

    val opts = StartMeetingOptions().apply {
        ZoomMeetingUISettings.applyTo(this)
        no_driving_mode = true
        no_invite = false
        no_meeting_end_message = false
        no_meeting_error_message = true
        no_titlebar = false
        no_bottom_toolbar = false
        no_dial_in_via_phone = true
        no_dial_out_to_phone = true
        no_disconnect_audio = false
        no_share = true
        no_video = isAudio
        meeting_views_options = 124
        invite_options = 0
    }

    val params = StartMeetingParamsWithoutLogin().apply {
        userType = 0
        displayName = name ?: "e-Bridge Call"
        // The pool user's ZAK token from the created meeting wins; the stored user token is the
        // fallback.
        zoomAccessToken = meeting?.poolUserZakToken ?: zoomUserTokens?.zakToken
        meetingNo = meetingId.toString()
    }

    // Call zoom method to start meeting
    logDebug(scope.javaClass, "Starting meeting", null)
    val startMeetingStatus = meetingService.startMeetingWithParams(
        appContext,
        params,
        opts
    )

    // Reported even when the SDK returned a non-zero status; the first argument is the isAudio
    // value saved in isHostAction.
    meetingEventCallback?.invoke(isHostAction, "Start", meetingId.toString(), ArrayList(deviceIds))
    logStartCall(deviceIds, meetingId)
    logDebug(scope.javaClass, "Zoom response code: $startMeetingStatus", null)

    if (!meetingPassword.isNullOrBlank()) {
        meetingUserNames[meetingId] = meetingPassword
    }

    // On failure the handlers run, but the active-call notification and call data below are still
    // set. A pending interpreter request goes out either way.
    if (startMeetingStatus != 0) {
        // Start meeting failed
        onStartMeetingFailed?.invoke()
    }
    interpreterCallback?.invoke()
    interpreterCallback = null

    showActiveCallNotification()

    // Only the first SMS number and the first email are kept, and awaitOutgoingCallTimeout uses
    // them to pick its longer timeout.
    currentNotificationData = ZoomNotificationData().apply {
        fromDisplayName = name
        this.deviceIds = deviceIds
        this.meetingId = meetingId
        this.smsNumber = smsNumbers?.firstOrNull()
        this.email = emails?.firstOrNull()
        this.meetingPassword = meetingPassword
        this.isAudioCall = isAudio
    }
}
