/*
 * Tells the server, through the helper's repository, that the user joined the given meeting, and
 * logs the request and any success.
 */
package com.gd.zoom

import com.gd.model.ebridge.zoom.JoinMeeting
import com.gd.repository.utils.Resource
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Only success is logged, and failures are silent.
 */
suspend fun CoroutineScope.callJoinMeetingApi(meetingId: Long, helper: ZoomHelper) {
    logInfo(this@callJoinMeetingApi.javaClass, "Send join meeting request, meetingId: $meetingId.")
    val joinMeetingResponse = helper.zoomRepository.joinMeeting(JoinMeeting(meetingId))
    // Any non-success status ends the call with no log line and no exception.
    if (joinMeetingResponse.status == Resource.Status.SUCCESS) {
        logDebug(this@callJoinMeetingApi.javaClass, "Join meeting call success")
    }
}
