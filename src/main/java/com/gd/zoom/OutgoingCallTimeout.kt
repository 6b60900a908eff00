package com.gd.zoom

import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun ZoomHelper.awaitOutgoingCallTimeout(scope: CoroutineScope) {
    logInfo(scope.javaClass, "Starting hang up timer for outgoing call.", null)
    val callData = currentNotificationData
    // An empty device list counts as own-device-only because all() is true on an empty list. A
    // null callData counts as not own.
    val isOwnId = (callData?.deviceIds?.all { it == getDeviceIdInt() } ?: false)

    // Phone, web and own-device-only calls hang up after 10 minutes
    // Any other device call hangs up after 1 minute
    val timeout = when {
        !callData?.smsNumber.isNullOrBlank()
                || !callData?.email.isNullOrBlank() -> 600000 // 10 min
        isOwnId -> 600000
        else -> 60000
    }

    var ms = timeout
    isCallAnswered = false
    if (ms > 0) {
        delay(500)
        do {
            // A return inside run exits the whole function, so the hang-up below runs only if the
            // timeout passes with exactly one user and no answer.
            scope.run {
                val count = getMeetingUserCount()

                // If count is zero then no need to do anything
                // If the call is no longer outgoing then no need to do anything
                if (count == 0 || !isOutgoingCall) return
                // If more than one user is in the meeting or someone has answered, do not hangup
                if (count > 1 || isCallAnswered) return
            }

            ms -= 500
            if (ms > 0) delay(500)
        } while (ms > 0)
    }

    logTimeoutCall(callData, true)
    stopMeetingDefaults(
        notificationData = callData,
        isTimeout = true
    )
}
