package com.gd.zoom

import com.gd.model.ebridge.zoom.ZoomStatusTypes
import kotlinx.coroutines.flow.firstOrNull

/**
 * Waits until the current call has ended and then starts a new call.
 */
internal suspend fun ZoomHelper.leaveMeetingAndStartNew(
    meetingKey: String,
    notificationType: Int
) {
    // Suspends until a CallEnded status is emitted. It yields null only if the flow completes
    // without one, and then no new call is started.
    val isCallEnded = eventFlow.firstOrNull { status ->
        status == ZoomStatusTypes.CallEnded
    }
    if (isCallEnded != null) {
        startMeeting(displayName = meetingKey, deviceIds = arrayListOf(notificationType))
    }
}
