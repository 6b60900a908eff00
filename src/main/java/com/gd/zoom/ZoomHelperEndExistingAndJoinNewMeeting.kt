package com.gd.zoom

import com.gd.model.ebridge.zoom.ZoomNotificationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import us.zoom.sdk.MeetingStatus

suspend fun endExistingAndJoinNewMeeting(helper: ZoomHelper, data: ZoomNotificationData) {
    // Wait until the current meeting has become idle before joining the new one.
    while (withContext(Dispatchers.Main) {
            helper.zoomSdk().meetingService.meetingStatus
        } != MeetingStatus.MEETING_STATUS_IDLE) {
        delay(100L)
    }
    delay(100L)
    // Stored before joining so the join runs with the new notification data.
    helper.currentNotificationData = data
    helper.joinMeeting(data)
}
