/*
 * Adds invitees to the Zoom meeting this device is currently in by sending either SMS numbers or
 * emails to the server through the helper's repository. The SDK service and the meeting ID are
 * read on the Main dispatcher. The repository call then runs in the caller's context, and its
 * Resource status is only logged, never returned.
 */
package com.gd.zoom

import com.gd.model.ebridge.zoom.AddToMeeting
import com.gd.model.ebridge.zoom.MeetingUserInfo
import com.gd.repository.utils.Resource
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.addToMeeting(
    phoneNumbers: List<String>?,
    emails: List<String>?,
    helper: ZoomHelper
) {
    // A null service and a disconnected meeting both end the call before any server request is
    // made.
    val inMeetingService = withContext(Dispatchers.Main) { helper.zoomSdk().inMeetingService }
    if (inMeetingService == null || !inMeetingService.isMeetingConnected) {
        logDebug(
            this@addToMeeting.javaClass,
            "Meeting is not connected." +
                    " Cannot add to meeting sms/emails: $phoneNumbers $emails"
        )
        return
    }
    val currentMeetingId = withContext(Dispatchers.Main) { helper.getCurrentMeetingId() }
    logInfo(
        this@addToMeeting.javaClass,
        "Sending add to meeting request to server, meetingId: $currentMeetingId."
    )

    // Phone numbers take priority: when both lists are non-empty, only SMS invitees are sent.
    // Emails are used only when phoneNumbers is null or empty; for example, phones [] and emails
    // [a] sends one email invitee.
    val addToMeetingResponse =
        if (currentMeetingId != null && !phoneNumbers.isNullOrEmpty()) {
            helper.zoomRepository.addToMeeting(
                true,
                AddToMeeting(
                    phoneNumbers.map { MeetingUserInfo(sms = it) },
                    currentMeetingId
                )
            )
        } else if (currentMeetingId != null && !emails.isNullOrEmpty()) {
            helper.zoomRepository.addToMeeting(
                true,
                AddToMeeting(
                    emails.map { MeetingUserInfo(email = it) },
                    currentMeetingId
                )
            )
        } else {
            // This branch is reached when there is no meeting ID, or when both lists are null or
            // empty, and nothing is sent.
            logDebug(
                this@addToMeeting.javaClass,
                "Error in response for add to meeting." +
                        " Meeting ID: $currentMeetingId, Phone Numbers: $phoneNumbers, Emails: $emails"
            )
            return
        }
    // Statuses other than ERROR and SUCCESS are ignored.
    when (addToMeetingResponse.status) {
        Resource.Status.ERROR -> {
            logDebug(
                this@addToMeeting.javaClass,
                "Error in response for add to meeting." +
                        " Meeting ID: $currentMeetingId, Phone Numbers: $phoneNumbers, Emails: $emails"
            )
            logDebug(
                this@addToMeeting.javaClass,
                "Error in response for add to meeting.", addToMeetingResponse.error
            )
        }
        Resource.Status.SUCCESS ->
            logDebug(
                this@addToMeeting.javaClass,
                "Success adding participants to add to meeting send successfully."
            )
        else -> {}
    }
}
