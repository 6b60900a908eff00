/*
 * Ends a meeting on the server after a fixed pause. A hangup is logged first for non-hosts, and
 * only error responses are logged.
 */
package com.gd.zoom

import com.gd.model.ebridge.zoom.EndMeeting
import com.gd.repository.utils.Resource
import com.gd.utils.logError
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.endMeeting(meetingId: Long, isMeetingHost: Boolean, helper: ZoomHelper) {
    logInfo(
        this@endMeeting.javaClass,
        "Ending meeting $meetingId, isMeetingHost: $isMeetingHost."
    )
    if (!isMeetingHost) helper.logHangupCall(meetingId)
    // Wait before sending the end meeting request
    delay(2000)
    // The request is sent only after the two-second delay, so callers stay suspended at least that
    // long.
    val endMeetingResponse =
        helper.zoomRepository.endMeeting(true, EndMeeting(meetingId))
    if (endMeetingResponse.status == Resource.Status.ERROR) {
        logError(this@endMeeting.javaClass, "Error ending the call", endMeetingResponse.error)
    }
}
