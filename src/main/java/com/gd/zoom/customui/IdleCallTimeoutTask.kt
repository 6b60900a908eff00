package com.gd.zoom.customui

import androidx.camera.video.internal.audio.c_2
import androidx.lifecycle.lifecycleScope
import java.util.TimerTask
import kotlinx.coroutines.launch

/**
 * Starts the leave-meeting timer when the current user hosts the meeting.
 */
class IdleCallTimeoutTask(private val activity: CustomMeetingActivity) :
    TimerTask() {
    /**
     * Only a host starts the leave timer; for other users this run does nothing.
     */
    override fun run() {
        if (activity.inMeetingService.isMeetingHost) {
            // The job lives in the activity's lifecycle scope, so destroying the activity cancels
            // the wait.
            val idleCallTimeoutRoutine = activity.lifecycleScope.launch {
                leaveMeetingIfIdle(activity)
            }
            // Hands the running timer job over to the UI thread.
            activity.runOnUiThread(
                c_2(
                    26, activity,
                    idleCallTimeoutRoutine
                )
            )
        }
    }
}
