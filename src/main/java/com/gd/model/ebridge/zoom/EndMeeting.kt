package com.gd.model.ebridge.zoom

/**
 * Represents the server json keys used to end a meeting.
 *
 * @property meetingId that has to be ended.
 */
data class EndMeeting(
        val meetingId: Long
)
