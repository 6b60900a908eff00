package com.gd.model.ebridge.zoom

/**
 * Represents the server json keys used to invite someone to a meeting.
 *
 * @property deviceId to invite.
 * @property sms to invite.
 * @property email to invite.
 */
data class MeetingUserInfo(
        val deviceId: Int? = null,

        val sms: String? = null,

        val email: String? = null
)
