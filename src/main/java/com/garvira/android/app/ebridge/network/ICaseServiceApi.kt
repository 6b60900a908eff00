/*
 * Declares the client contract for a case service: fetching and sending workflow cases, case
 * events and case summaries, and reading and reporting device online and mute statuses. All
 * members except syncCase return their result directly, while syncCase returns a Deferred.
 */
package com.garvira.android.app.ebridge.network

import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo
import com.garvira.android.app.ebridge.models.DeviceStatus
import com.garvira.android.app.ebridge.models.MuteStatus
import com.garvira.android.app.ebridge.network.response.CaseEventResult
import com.garvira.android.app.ebridge.network.response.CaseResult
import com.garvira.android.app.ebridge.network.response.DeviceStatusResult
import com.garvira.android.app.ebridge.network.response.MuteStatusResult

import kotlinx.coroutines.Deferred

interface ICaseServiceApi {

    fun getAuthorizationToken(): String
    fun getCaseTemplate(name: String, version: Int = 0): Long
    fun getCase(caseId: Long): Case?
    fun sendCase(case: Case, force: Boolean = true, retries: Int = 0): CaseResult
    /**
     * Only status must be given; archived defaults to true and updatedAfter to null.
     */
    fun getCaseInfos(status: Int, archived: Boolean = true, filter: String = "", updatedAfter: Long? = null): MutableList<CaseInfo>
    fun getCaseEvents(caseId: Long, sinceId: Long = 0): MutableList<CaseEvent>
    /**
     * Sends a batch of events and returns a list of per-event results, unlike sendCase's single
     * result.
     */
    fun sendEvent(events: List<CaseEvent>, force: Boolean = true, retries: Int = 0): MutableList<CaseEventResult>
    /**
     * ids is nullable, so callers may pass null instead of an array.
     */
    fun getOnlineStatus(ids: IntArray?): DeviceStatusResult
    fun sendOnlineStatus(statuses: MutableList<DeviceStatus>): DeviceStatusResult
    fun getMuteStatus(statuses: MutableList<MuteStatus>): MuteStatusResult
    fun sendMuteStatus(statuses: MutableList<MuteStatus>): MuteStatusResult
    /**
     * Returns a coroutine Deferred, which the caller awaits to learn of completion or failure.
     */
    fun syncCase(): Deferred<Unit>
}
