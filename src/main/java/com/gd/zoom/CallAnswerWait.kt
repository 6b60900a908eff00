/*
 * Waits for an incoming call to be answered, checking every 500 ms until the HANGUP_WAIT_TIME_MS
 * budget runs out, currentNotificationData is cleared, or isCallAnswered turns true. If nobody
 * answered, it runs onNotAnswered, logs the timeout and stops the meeting. It posts missed-call
 * notifications only when the full wait elapsed and the call has a meeting id.
 */
package com.gd.zoom

import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Set a timeout to close the call if no user has joined(answered).
 */
internal suspend fun ZoomHelper.awaitCallAnswer(
    scope: CoroutineScope,
    onNotAnswered: (() -> Unit)?
) {
    logInfo(scope.javaClass, "Starting hang up wait timer.", null)
    // Captured first so the stop and the notifications still use this call's data after the field
    // is cleared.
    val callData = currentNotificationData

    isCallAnswered = false
    var ms = ZoomHelper.HANGUP_WAIT_TIME_MS
    var cancelled = false
    while (ms > 0) {
        delay(500)
        if (currentNotificationData == null || isCallAnswered) {
            cancelled = true
            break
        }
        ms -= 500
    }

    if (!isCallAnswered) {
        logInfo(scope.javaClass, "Call is not answered.", null)
        onNotAnswered?.invoke()

        logTimeoutCall(callData, false)
        stopMeetingDefaults(
            notificationData = callData
        )
        if (!cancelled && callData?.meetingId != null) {
            // No one answered or failed in call, so show a missed call notification.
            logInfo(ZoomHelper::class.java, "Displaying missed call notification.", null)

            createNotificationChannels()
            val manager = notificationManager
            manager.notify(
                callData.fromDeviceId ?: -162,
                buildMissedCallNotification(callData, false)
            )
            manager.notify(
                -163,
                buildMissedCallNotification(callData, true)
            )
        }
    }
}
