package com.gd.zoom.customui

import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Waits one minute and then leaves the meeting, unless the job has been cancelled meanwhile.
 */
internal suspend fun CoroutineScope.leaveMeetingIfIdle(activity: CustomMeetingActivity) {
    val leaveMeetingMinuteDelayTimeout: Long = 60000L
    delay(leaveMeetingMinuteDelayTimeout)
    // This re-checks after the 60-second wait, so a job cancelled meanwhile never leaves the
    // meeting.
    if (isActive) {
        logInfo(javaClass, "User is not on call anymore, leaving meeting.", null)


        activity.leaveMeeting()
    }
}
