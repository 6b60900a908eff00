/*
 * Declares four meeting operations (end, create, add to, join) and a user-token fetch, each
 * suspending and returning a Resource. End, create and add take a forceRefresh flag beside their
 * meeting model.
 */
package com.gd.repository.ebridgeservice

import androidx.lifecycle.LiveData
import com.gd.model.ebridge.zoom.AddToMeeting
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.EndMeeting
import com.gd.model.ebridge.zoom.JoinMeeting
import com.gd.model.ebridge.zoom.Meeting
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.repository.utils.Resource
import com.google.gson.JsonObject

interface ZoomRepository {
    suspend fun endMeeting(forceRefresh: Boolean, meeting: EndMeeting): Resource<JsonObject>
    suspend fun createMeeting(forceRefresh: Boolean, meeting: CreateMeeting): Resource<Meeting>
    suspend fun addToMeeting(forceRefresh: Boolean, meeting: AddToMeeting): Resource<JsonObject>
    suspend fun joinMeeting(meeting: JoinMeeting): Resource<JsonObject>
    suspend fun getUserTokens(): Resource<ZoomUserTokens>
}
