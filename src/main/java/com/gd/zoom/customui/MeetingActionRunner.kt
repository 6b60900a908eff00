/*
 * Runs one of three activity exits chosen by action: 0 only finishes, 1 removes the task and then
 * leaves the meeting, and any other value calls leaveMeeting.
 */
package com.gd.zoom.customui

class MeetingActionRunner(private val activity: CustomMeetingActivity, private val action: Int) :
    () -> Unit {
    override fun invoke() {
        when (this.action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finishAndRemoveTask()
                activity.inMeetingService.leaveCurrentMeeting(true)
            }
            else -> {
                activity.leaveMeeting()
            }
        }
    }
}
