package com.gd.model.ebridge.zoom

import com.google.gson.annotations.SerializedName

/**
 * Represents the server json keys used to add users to an already existing meeting.
 * Value declarations are annotated with SerializedName so minifying won't change these strings.
 *
 * @property userInfos for users to add
 * @property meetingId for target meeting to add the users to
 */
data class AddToMeeting(
        @SerializedName("callees") val userInfos: List<MeetingUserInfo>,
        val meetingId: Long
)
