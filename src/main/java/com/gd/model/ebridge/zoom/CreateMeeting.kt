package com.gd.model.ebridge.zoom

import com.google.gson.annotations.SerializedName

/**
 * Represents the server json keys used to create a meeting.
 * Value declarations are annotated with SerializedName so minifying won't change these strings.
 *
 * @property userInfos to add to the meeting
 * @property isPasswordProtected for setting password to meeting
 * @property isAudioOnly for setting to audio only meeting
 */
data class CreateMeeting(
    @SerializedName("callees") val userInfos: List<MeetingUserInfo>,
    val isPasswordProtected: Boolean = true,
    val isAudioOnly: Boolean = false
)
