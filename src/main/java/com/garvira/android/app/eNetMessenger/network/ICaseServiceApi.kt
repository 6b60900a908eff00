package com.garvira.android.app.eNetMessenger.network

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseInfo
import com.garvira.android.app.eNetMessenger.models.DeviceStatus
import com.garvira.android.app.eNetMessenger.models.MuteStatus
import com.garvira.android.app.eNetMessenger.network.response.CaseEventResult
import com.garvira.android.app.eNetMessenger.network.response.CaseResult
import com.garvira.android.app.eNetMessenger.network.response.DeviceStatusResult
import com.garvira.android.app.eNetMessenger.network.response.MuteStatusResult

/**
 * This API class is to be used to send information to an external virtual or physical case service.
 */
interface ICaseServiceApi {

    /**
     * Gets the authorization token.
     */
    fun getAuthorizationToken(): String

    /**
     * Sends a [Case] to the virtual or physical case service.
     */
    fun sendCase(case: Case): CaseResult

    /**
     * Gets [Case] from virtual or physical case service.
     */
    fun getCase(id: Long): Case

    /**
     * Gets [CaseInfo]s from virtual or physical case service.
     */
    fun getCaseInfos(index: Int, loadNextRecords: Boolean = true, filter: String = "", getMyCasesOnly: Long? = null): List<CaseInfo>

    /**
     * Gets [CaseEvent]s from virtual or physical case service.
     */
    fun getCaseEvents(caseId: Long, lastServerEventId: Long = 0): List<CaseEvent>

    /**
     * Sends a list of [CaseEvent] to the virtual or physical case service.
     */
    fun sendEvent(events: List<CaseEvent>): List<CaseEventResult>

    /**
     * Gets a case template from a virtual or physical case service.
     */
    fun getCaseTemplate(name: String, version: Int = 0): Long

    /**
     * Gets the online status of devices from virtual or physical case service.
     */
    fun getOnlineStatus(deviceIds: IntArray): DeviceStatusResult

    /**
     * Sends a device status to a virtual or physical case service.
     */
    fun sendOnlineStatus(deviceStatus: List<DeviceStatus>): DeviceStatusResult

    /**
     * Gets a mute status from a virtual or physical case service.
     */
    fun getMuteStatus(muteStatus: List<MuteStatus>): MuteStatusResult

    /**
     * Sends a mute status to a virtual or physical case service.
     */
    fun sendMuteStatus(muteStatus: List<MuteStatus>): MuteStatusResult

    /**
     * Starts apis checking if virtual or physical case service is online.
     */
    fun startCaseServiceStatusCheckTimer()

    /**
     * Stops apis checking if virtual or physical case service is online.
     */
    fun stopCaseServiceStatusCheckTimer()

    /**
     * Returns true if virtual or physical case service is currently online.
     */
    fun isCaseServiceOnline(): Boolean;

    /**
     * Returns true if apis are checking the virtual or physical case service status.
     */
    fun isCheckingCaseServiceStatus(): Boolean;
}
