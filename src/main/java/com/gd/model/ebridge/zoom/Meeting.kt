package com.gd.model.ebridge.zoom

import com.google.gson.annotations.SerializedName

/**
 * Represents the server json keys used to create a meeting on the server.
 * Value declarations are annotated with SerializedName so minifying won't change these strings.
 *
 * @property hostId for meeting creation.
 * @property id for meeting creation.
 * @property status for meeting creation.
 * @property uuid for meeting creation.
 * @property poolUserZakToken for meeting creation.
 * @property poolUserToken for meeting creation.
 * @property poolUserId for meeting creation.
 * @property password for meeting creation.
 * @property joinUrl the meeting url.
 *
 */
data class Meeting(
        @SerializedName("host_Id")
        val hostId: String? = null,

        val id: String? = null,

        val status: String? = null,

        val uuid: String? = null,

        val poolUserZakToken: String? = null,

        val poolUserToken: String? = null,

        val poolUserId: String? = null,

        val password: String? = null,

        @SerializedName("join_Url")
        val joinUrl: String? = null
)
