/*
 * Runs each meeting operation and the user-token fetch as a one-shot NetworkBoundResource over
 * ebridgeService, with execute giving the Resource. getUserTokensFromCache is the exception and
 * returns build().asLiveData(). The meeting hooks keep nothing past the call: end, add and join
 * save nothing and load null, while create keeps the meeting in a per-call field. Only the token
 * methods share state: saveCallResult writes appSettings.serverSettings.zoomUserTokens and calls
 * save(), and loadFromDb reads that same field.
 */
package com.gd.repository.ebridgeservice

import androidx.lifecycle.LiveData
import com.gd.model.ebridge.zoom.AddToMeeting
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.EndMeeting
import com.gd.model.ebridge.zoom.JoinMeeting
import com.gd.model.ebridge.zoom.Meeting
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource
import com.gd.utils.sharedpreferences.AppSettings
import com.google.gson.JsonObject
import javax.inject.Inject

class ZoomRepositoryImpl @Inject constructor(
        private val serviceGenerator: ServiceGenerator,
        private val appSettings: AppSettings
) : ZoomRepository {

    override suspend fun endMeeting(forceRefresh: Boolean, meeting: EndMeeting)
            : Resource<JsonObject> {
        return object : NetworkBoundResource<JsonObject, JsonObject>() {
            /**
             * The caller's flag alone decides here: with false, shouldFetch returns false and
             * loadFromDb offers only null, since nothing is ever saved.
             */
            override fun shouldFetch(data: JsonObject?): Boolean {
                return forceRefresh
            }

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.endMeeting(meeting)

            override suspend fun saveCallResult(data: JsonObject) {
            }

            override fun loadFromDb(): JsonObject? {
                return null
            }

            override fun processResponse(data: JsonObject): JsonObject {
                return data
            }
        }.execute()
    }

    override suspend fun createMeeting(forceRefresh: Boolean, meeting: CreateMeeting)
            : Resource<Meeting> {
        return object : NetworkBoundResource<Meeting, Meeting>() {
            /**
             * A per-call field that starts as a default Meeting(). It shadows the hooks' parameter
             * named data, so this.data below means this field.
             */
            private var data = Meeting()
            override fun shouldFetch(data: Meeting?): Boolean {
                // Reads the field, not the parameter: it gives true when the caller forces it or
                // the field's id is still null. For example, forceRefresh false with a fresh
                // Meeting() whose id is null still gives true.
                return forceRefresh || this.data.id == null
            }

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.createMeetingV4(meeting)

            override suspend fun saveCallResult(data: Meeting) {
                this.data = data
            }

            override fun loadFromDb(): Meeting? {
                return data
            }

            override fun processResponse(response: Meeting): Meeting {
                return response
            }
        }.execute()
    }

    override suspend fun addToMeeting(forceRefresh: Boolean, meeting: AddToMeeting)
            : Resource<JsonObject> {
        return object : NetworkBoundResource<JsonObject, JsonObject>() {
            /**
             * As in endMeeting, forceRefresh alone decides, and nothing is stored or loaded.
             */
            override fun shouldFetch(data: JsonObject?): Boolean {
                return forceRefresh
            }

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.addToMeeting(meeting)

            override suspend fun saveCallResult(data: JsonObject) {
            }

            override fun loadFromDb(): JsonObject? {
                return null
            }

            override fun processResponse(data: JsonObject): JsonObject {
                return data
            }
        }.execute()
    }

    override suspend fun joinMeeting(meeting: JoinMeeting)
            : Resource<JsonObject> {
        return object : NetworkBoundResource<JsonObject, JsonObject>() {
            /**
             * Never reassigned, so shouldFetch here always returns true.
             */
            private var forceRefresh = true
            override fun shouldFetch(data: JsonObject?): Boolean {
                return forceRefresh
            }

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.joinMeeting(meeting)

            override suspend fun saveCallResult(data: JsonObject) {
            }

            override fun loadFromDb(): JsonObject? {
                return null
            }

            override fun processResponse(data: JsonObject): JsonObject {
                return data
            }
        }.execute()
    }

    override suspend fun getUserTokens()
            : Resource<ZoomUserTokens> {
        return object : NetworkBoundResource<ZoomUserTokens, ZoomUserTokens>() {
            /**
             * Never reassigned, so the null checks after it are never reached, and every call
             * gives true even when complete tokens are stored.
             */
            private var forceRefresh = true
            override fun shouldFetch(data: ZoomUserTokens?)
                    = forceRefresh || data?.userToken == null || data?.zakToken == null || data?.zoomUsername == null

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.getZoomUserTokens()

            override suspend fun saveCallResult(data: ZoomUserTokens) {
                // Writes the same serverSettings field that loadFromDb reads and then calls
                // save(), so getUserTokensFromCache later finds these tokens.
                appSettings.serverSettings.zoomUserTokens = data
                appSettings.serverSettings.save()
            }

            override fun loadFromDb() : ZoomUserTokens? {
                return appSettings.serverSettings.zoomUserTokens
            }

            override fun processResponse(response: ZoomUserTokens): ZoomUserTokens {
                return response
            }
        }.execute()
    }

    // Uses the stored tokens and only fetches when one of them is missing
    suspend fun getUserTokensFromCache(): LiveData<Resource<ZoomUserTokens>> {
        // Not an override, so it is reached only through ZoomRepositoryImpl. It returns LiveData
        // from build().asLiveData() rather than the Resource that execute gives.
        return object : NetworkBoundResource<ZoomUserTokens, ZoomUserTokens>() {
            /**
             * With false, the result depends on the stored tokens: null data, or a null userToken,
             * zakToken or zoomUsername, gives true. For example, a stored userToken and zakToken
             * with zoomUsername null still fetches.
             */
            private var forceRefresh = false
            override fun shouldFetch(data: ZoomUserTokens?)
                    = forceRefresh || data?.userToken == null || data?.zakToken == null || data?.zoomUsername == null

            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.getZoomUserTokens()

            override suspend fun saveCallResult(data: ZoomUserTokens) {
                // Same write as in getUserTokens, so whichever method fetched last leaves its
                // tokens in serverSettings.
                appSettings.serverSettings.zoomUserTokens = data
                appSettings.serverSettings.save()
            }

            override fun loadFromDb() : ZoomUserTokens? {
                return appSettings.serverSettings.zoomUserTokens
            }

            override fun processResponse(response: ZoomUserTokens): ZoomUserTokens {
                return response
            }
        }.build().asLiveData()
    }
}
