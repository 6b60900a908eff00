package com.gd.model.ebridge.zoom

/**
 * Represents the server json keys used to join a meeting.
 *
 * @property meetingId that has to be joined.
 */
data class JoinMeeting(
        val meetingId: Long
)
