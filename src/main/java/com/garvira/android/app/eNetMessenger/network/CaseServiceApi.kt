/*
 * Talks to a workflow server's v1 REST API for the signed-in user, and keeps the local case
 * database in step with it through DataManager. It pulls case infos, cases, events, templates and
 * attachments, and pushes new cases, events, attachment bytes, device statuses and mute statuses.
 * A Timer probes the server every minute and sets a shared online flag. The case, event, template
 * and status methods first wait while a probe is running, then return an empty value (null, an
 * empty list, "" or -1) if the flag is false. Each request gets a bearer token from
 * getAuthorizationToken, which reuses the token cached on User until its exp time passes. Request
 * methods catch and log exceptions, so callers only ever see those empty values.
 */
package com.garvira.android.app.eNetMessenger.network

import android.net.TrafficStats
import android.os.Looper
import android.util.Base64

import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ButtonEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseInfo
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateContent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.JsonHelper
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.garvira.android.app.eNetMessenger.models.Credential
import com.garvira.android.app.eNetMessenger.models.DeviceStatus
import com.garvira.android.app.eNetMessenger.models.MuteStatus
import com.garvira.android.app.eNetMessenger.models.eNet.User
import com.garvira.android.app.eNetMessenger.network.response.CaseEventResult
import com.garvira.android.app.eNetMessenger.network.response.CaseEventsResponse
import com.garvira.android.app.eNetMessenger.network.response.CaseResponse
import com.garvira.android.app.eNetMessenger.network.response.CaseResult
import com.garvira.android.app.eNetMessenger.network.response.DeviceStatusResult
import com.garvira.android.app.eNetMessenger.network.response.MuteStatusResult
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.android.extension.responseJson
import com.google.gson.f
import com.google.gson.g
import com.google.gson.l
import com.google.gson.o

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.experimental.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CaseServiceApi(private val dataManager: DataManager) : ICaseServiceApi {

    /**
     * Assigned only by startCaseServiceStatusCheckTimer; stopCaseServiceStatusCheckTimer checks
     * isInitialized before touching it.
     */
    private lateinit var timer : Timer
    private var caseServiceOnlineTimerRunning = false
    @Volatile private var caseServiceOnline = false
    @Volatile private var isCaseServiceStatusCheckInProcess = false
    @Volatile private var stopCaseServiceStatusCheckTimer = false
    /**
     * Errors get a one-line message at error level, and the stack trace goes to trace level.
     */
    var gdLog: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Rebuilt on every read, so a changed server address takes effect on the next request. Each
     * read also tags the calling thread's TrafficStats with 0x7B.
     */
    private val urlWorkflowV1: String
        get() {
            TrafficStats.setThreadStatsTag(0x7B)
            return dataManager.getWorkflowServerAddress() + "/api/v1/"
        }

    /**
     * Returns a fresh map on each read, so headers added by getHeaderWithAuthorizationToken never
     * leak into the unauthenticated authenticate request.
     */
    private val jsonHeader: MutableMap<String, String>
        get() {
            val headers = mutableMapOf<String, String>()
            headers["Content-Type"] = "application/json"
            headers["Connection"] = "Keep-Alive"
            return headers
        }

    /**
     * Copies jsonHeader and adds the bearer token. fileId is passed only by uploadAttachment.
     * Getting the token can block on the status wait or on a network authentication.
     */
    private fun getHeaderWithAuthorizationToken(fileId: String? = null): MutableMap<String, String> {
        val headers = jsonHeader
        headers["Authorization"] = "Bearer ${getAuthorizationToken()}"
        if (fileId != null) {
            headers["fileId"] = fileId
        }
        return headers
    }

    /**
     * Returns the cached token while it is present and unexpired; otherwise it logs in again.
     * Returns "" when offline, on a non-200 login or on any exception, and callers then send
     * "Bearer " with an empty value.
     */
    @Synchronized
    override fun getAuthorizationToken(): String {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return ""
            }
            val authorizationToken = User.getInstance().authorizationToken
            if (authorizationToken.isNullOrEmpty() || !jwtIsValid(authorizationToken)) {
                val url = urlWorkflowV1 + "authenticate"
                val httpPostData = Fuel.post(url).header(jsonHeader)
                // The request body is the user's stored name and password, passed through f().bi.
                val json = httpPostData.body(f().bi(Credential(User.getInstance().userName, User.getInstance().password))).responseJson()
                val response = json.second
                return if (response.statusCode != 200) {
                    ""
                } else {
                    // A missing body or a missing "token" field yields "". A valid token is cached
                    // on the User singleton so later calls skip the login, and the admin flag is
                    // recomputed from the same token.
                    val token = json.third.component1()?.obj()?.getString("token") ?: ""
                    User.getInstance().authorizationToken = token
                    User.getInstance().isGdAdmin = isGdAdmin(token)
                    token
                }
            }
            return authorizationToken.toString()
        } catch (ex: Exception) {
            gdLog.error("Failed to get token")
            gdLog.trace("Failed to get token", ex)
        }
        return ""
    }

    /**
     * Reads the payload's "roles" entry through JZ, cm and Ka, and returns true if any element's
     * JU value equals "GDAdministrator". Any exception while reading the payload gives false.
     */
    private fun isGdAdmin(token: String?): Boolean {
        try {
            val jwtPayload = getJwtPayload(token)
            val roles = jwtPayload.JZ().cm("roles").Ka()
            roles.forEach { role ->
                if (role.JU() == "GDAdministrator") {
                    return true
                }
            }
        } catch (ex: Exception) {}
        return false
    }

    private fun jwtIsValid(token: String?): Boolean {
        return token != null && !jwtIsExpired(token)

    }

    /**
     * exp is compared against the current epoch time in seconds. For example, with exp 1000, a
     * current time of 1001 counts as expired and 1000 does not. A token without a readable exp
     * throws to the caller.
     */
    private fun jwtIsExpired(token: String): Boolean {
        val currentTimeStamp = System.currentTimeMillis() / 1000
        val jwtPayload = getJwtPayload(token)
        val tokenExpiredTimeStamp = jwtPayload.JZ().cm("exp").asLong
        return currentTimeStamp > tokenExpiredTimeStamp
    }

    /**
     * Takes the second dot-separated segment of the token. For example, "aaa.bbb.ccc" gives "bbb".
     * It maps the URL-safe characters '-' and '_' back to '+' and '/' before Base64 decoding. The
     * decoded UTF-8 text is handed to o().cn. A token with fewer than two segments throws
     * IndexOutOfBoundsException.
     */
    private fun getJwtPayload(token: String?): l {
        val jsonParser = o()
        val jwtParts = token?.split('.')
        val payLoad = jwtParts?.get(1)?.replace('-', '+')?.replace('_', '/')
        val decodedBytes: ByteArray = Base64.decode(payLoad, Base64.DEFAULT)
        return jsonParser.cn(String(decodedBytes, Charsets.UTF_8))
    }


    @Synchronized
    override fun getCaseInfos(deviceId: Int, includeClosed: Boolean, utcStartTime: String, caseId: Long?): List<CaseInfo> {
        // The time segment comes from Utils.getDateTimeInUtc(-1). When a single caseId is
        // requested it is left blank, so the URL ends in a slash, as in "case-info/7/true/".
        var autoUtc = Utils.getDateTimeInUtc(-1)
        if (caseId != null) {
            autoUtc = ""
        }
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return emptyList()
            }
            val url = urlWorkflowV1 + "case-info/$deviceId/$includeClosed/$autoUtc"
            val httpGetData = Fuel.get(url).header(getHeaderWithAuthorizationToken())
            val result = httpGetData.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return emptyList()
            }
            val type = object : com.google.gson.c.a<MutableList<CaseInfo>>() {}.type
            // A null parse result becomes an empty mutable list, so the removeAll filter below
            // still works.
            val caseInfos = JsonHelper.caseGson().a<MutableList<CaseInfo>>(result.third.component1().toString(), type) ?: mutableListOf()
            // Keeps only the requested case. Filtering happens after the full list is fetched.
            if (caseId != null) {
                caseInfos.removeAll { caseInfo ->  caseInfo.caseId != caseId}
            }
            // Fills each info's case from the local database or the server before the infos are
            // returned.
            getCaseDataForCaseInfos(caseInfos)
            // Runs after every attachment download in this sync has been moved out of the temp
            // folders.
            dataManager.cleanupTempFolder()
            return caseInfos
        } catch (ex: Exception) {
            gdLog.error("Failed to get case info list deviceId: $deviceId, includeClosed: $includeClosed, utcStartTime: $autoUtc")
            gdLog.trace("Failed to get case info list", ex)
        }
        return mutableListOf()
    }

    /**
     * Chooses one of three paths for each info: fetch the whole case if it is missing locally,
     * fetch only newer events if the event counts differ, or use the local copy as is. Afterwards
     * the server's status on the info overwrites the local case's statusId.
     */
    private fun getCaseDataForCaseInfos(caseInfos: MutableList<CaseInfo>) {
        caseInfos.forEach {
            val case = dataManager.getCaseAndPopulate(it.caseId)
            if (case == null) { // case doesn't exist in local db, so get it
                it.case = getCase(it.caseId)
            }
            else if (case.eventCount != it.eventCount) {
                // For example, if the local case has 5 events with the last id 42 and the server
                // reports 7, this requests "case-events/<id>/42". A reply of [42, 43, 44] saves
                // only 43 and 44. A local case with no events throws NoSuchElementException here,
                // which ends the whole getCaseInfos call.
                val startEventId = case.events.last().id
                var logEvents = getCaseEvents(case.id, startEventId)
                // The event with startEventId is already stored locally, so it is removed if the
                // server included it.
                val startEvent = logEvents.firstOrNull { caseEvent -> caseEvent.id == startEventId }
                if (startEvent != null) {
                    logEvents = logEvents.minus(startEvent)
                }
                if (logEvents.isNotEmpty()) {
                    saveCaseEvents(logEvents.drop(0), case.id)
                }
                // Reloaded from the database so it.case includes the events just saved.
                it.case = dataManager.getCaseAndPopulate(it.caseId)
                dataManager.update(it.case)
            } else {
                it.case = case
            }

            // The info's status wins whenever the local statusId is null or differs from it.
            if ((it.case?.statusId == null) || (it.case?.statusId != it.status)) {
                it.case?.statusId = it.status
                dataManager.update(it.case)
            }
        }
    }

    @Synchronized
    override fun getCase(caseId: Long): Case? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }
            val url = urlWorkflowV1 + "case-data/$caseId"
            val httpGetData = Fuel.get(url).header(getHeaderWithAuthorizationToken())
            val result = httpGetData.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }
            // The body is handed to caseGson().c with CaseResponse.
            val case = JsonHelper.caseGson().c(result.third.component1().toString(), CaseResponse::class.java)

            // Fetches or reuses the template before saving. A missing guid or an unavailable
            // template stores -1 as templateId. A missing revision is treated as 0, meaning the
            // latest revision.
            case.case?.templateId = getCaseTemplate(case.case?.templateGuid, case.case?.templateRevision?:0)
            saveCaseToDatabase(case.case)
            return case.case
         } catch (ex: Exception) {
            gdLog.error("Failed to get case data caseId: $caseId")
            gdLog.trace("Failed to get case data", ex)
        }
        return null
    }

    private fun saveCaseToDatabase(case: Case?) {
        if (case == null) {
            return
        }

        dataManager.save(case)
        // Events are saved under the case's id, and each event's details are saved under the
        // event's id.
        saveCaseEvents(case.events, case.id)
     }

    private fun saveCaseEvents(events: List<CaseEvent>, caseId: Long) {
        events.forEach { event ->
            dataManager.save(event, caseId)
            saveCaseEventDetails(event)
        }
    }

    private fun saveCaseEventDetails(event: CaseEvent) {
        if (event.details == null) return
        // A null typeName maps to Undefined. A name that matches no constant makes valueOf throw
        // IllegalArgumentException, which stops the save of the remaining events. Types not listed
        // below, such as Undefined, save nothing.
        val eventType = CaseEventTypes.valueOf(event.typeName ?: CaseEventTypes.Undefined.name)
        when(eventType) {
            CaseEventTypes.Button -> dataManager.save(event.details as ButtonEventDetail, event.id)
            CaseEventTypes.FieldValue -> dataManager.save(event.details as FieldValueEventDetail, event.id)
            CaseEventTypes.Attachment -> {
                val attachmentEventDetail = event.details as AttachmentEventDetail
                // subTypeId is compared with the Upload and Remove masks. Any other subtype only
                // saves the detail.
                when (event.subTypeId) {
                    CaseEventSubTypes.Upload.mask -> downloadAttachment(attachmentEventDetail)
                    CaseEventSubTypes.Remove.mask -> Utils.removeCaseAttachment(attachmentEventDetail.fileId)
                }
                // Saved after the download so that localFilePath, set on success, is stored with
                // the detail.
                dataManager.save(attachmentEventDetail, event.id)
            }
            CaseEventTypes.Custom -> dataManager.save(event.details as CustomEventDetail, event.id)
            CaseEventTypes.Metrics -> dataManager.save(event.details as MetricsEventDetail, event.id)
            CaseEventTypes.Notification -> dataManager.save(event.details as NotificationEventDetail, event.id)
            CaseEventTypes.Chat -> {
                dataManager.save(event.details as ChatEventDetail, event.id)
            }
        }
    }

    private fun downloadAttachment(attachmentEventDetail: AttachmentEventDetail) {
        try {
            val url = urlWorkflowV1 + "attachment/${attachmentEventDetail.fileId}"
            // The file name is appended to the random temp folder path as is.
            val tempFolder = GdUtils.getRandomTempFolder(attachmentEventDetail.fileName)
            val tempFilePath = tempFolder + attachmentEventDetail.fileName
            val tempFile = File(tempFilePath)
            // Rejects any name whose canonical path resolves outside the temp folder, such as one
            // containing "../". Nothing is downloaded or saved to localFilePath in that case.
            if (!isInsideFolder(tempFile, tempFolder)) {
                gdLog.error("Invalid attachment file name for fileId: ${attachmentEventDetail.fileId}")
                return
            }
            tempFile.createNewFile()
            // The destination callback ignores the response and always writes into the file
            // created above.
            val result = Fuel.download(url).header(getHeaderWithAuthorizationToken()).destination { _, _ ->
                tempFile
            }
            val response = result.response().second
            // localFilePath becomes whatever Utils.saveCaseAttachments returns. On any other
            // status it keeps its previous value, and the downloaded temp file is left for
            // cleanupTempFolder.
            if (response.statusCode == 200) {
                attachmentEventDetail.localFilePath = Utils.saveCaseAttachments(tempFile, attachmentEventDetail.fileId, attachmentEventDetail.fileName)
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to download attachment fileId: ${attachmentEventDetail.fileId}")
            gdLog.trace("Failed to download attachment", ex)
        }
    }

    private fun isInsideFolder(file: File, folder: String): Boolean {
        // Appending the separator stops prefix matches between sibling folders. For example,
        // "/tmp/ab/x" does not start with "/tmp/a/".
        val folderPath = File(folder).canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(folderPath)
    }

    @Synchronized
    override fun getCaseEvents(caseId: Long, startEventId: Long): List<CaseEvent> {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return emptyList()
            }
            // For example, caseId 12 and startEventId 42 request "case-events/12/42".
            val url = urlWorkflowV1 + "case-events/$caseId/$startEventId"
            val httpGetData = Fuel.get(url).header(getHeaderWithAuthorizationToken())
            val result = httpGetData.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return emptyList()
            }
            val eventResponse = JsonHelper.caseGson().c(result.third.component1().toString(), CaseEventsResponse::class.java)
            return eventResponse.caseEvents
        } catch (ex: Exception) {
            gdLog.error("Failed to get case events caseId: $caseId, startEventId: $startEventId")
            gdLog.trace("Failed to get case events", ex)
        }
        return mutableListOf<CaseEvent>()
    }

    @Synchronized
    override fun sendCase(case: Case): CaseResult? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(case)
            // Logs the whole serialized case at trace level.
            gdLog.trace(jsonToSend)

            val url = urlWorkflowV1 + "case-data"
            val httpPostData = Fuel.post(url).header(getHeaderWithAuthorizationToken())
            val httpPostDataWithBody = httpPostData.body(jsonToSend)

            val result = httpPostDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val caseResult = gson.c(jsonResult, CaseResult::class.java)
                gdLog.trace(jsonResult)
                // Attachment bytes are uploaded only after the server has assigned event ids.
                // getCase then re-fetches the server's copy of the case, saves it locally and
                // downloads its template if needed.
                uploadAttachments(case.events, caseResult.eventResults)
                getCase(caseResult.serverCaseId)
                caseResult
            } else {
                null
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to send case to server")
            gdLog.trace("Failed to send case to server", ex)
        }
        return null
    }

    @Synchronized
    override fun sendEvent(caseEvents: MutableList<CaseEvent>): List<CaseEventResult> {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return emptyList()
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(caseEvents)
            gdLog.trace(jsonToSend)

            val url = urlWorkflowV1 + "case-events"
            val httpPostData = Fuel.post(url).header(getHeaderWithAuthorizationToken())
            val httpPostDataWithBody = httpPostData.body(jsonToSend)

            val result = httpPostDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return mutableListOf()
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val eventResultType = object : com.google.gson.c.a<List<CaseEventResult>>() {}.type
                val eventResults = gson.a<List<CaseEventResult>>(jsonResult, eventResultType)
                gdLog.trace(jsonResult)
                uploadAttachments(caseEvents, eventResults)
                // Uses the current device id converted with toInt() and limits the refresh to one
                // case.
                getCaseInfos(dataManager.currentUserDeviceId.toInt(), caseId = caseEvents.first().caseId)
                eventResults
            } else {
                mutableListOf()
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to send event to server")
            gdLog.trace("Failed to send event to server", ex)
        }
        return mutableListOf()
    }



    override fun getOnlineStatus(deviceIds: IntArray): DeviceStatusResult? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(deviceIds)
            gdLog.trace(jsonToSend)

            // POST to device-status queries statuses; sendOnlineStatus uses PUT on the same path
            // to update them.
            val url = urlWorkflowV1 + "device-status"
            val httpPostData = Fuel.post(url).header(getHeaderWithAuthorizationToken())
            val httpPostDataWithBody = httpPostData.body(jsonToSend)

            val result = httpPostDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val deviceStatus = gson.c(jsonResult, DeviceStatusResult::class.java)
                gdLog.trace(jsonResult)
                deviceStatus
            } else {
                null
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to get device statuses from server")
            gdLog.trace("Failed to get device statuses from server", ex)
        }
        return null
    }

    override fun sendOnlineStatus(deviceStatus: MutableList<DeviceStatus>): DeviceStatusResult? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(deviceStatus)
            gdLog.trace(jsonToSend)

            val url = urlWorkflowV1 + "device-status"
            val httpPutData = Fuel.put(url).header(getHeaderWithAuthorizationToken())
            val httpPutDataWithBody = httpPutData.body(jsonToSend)

            val result = httpPutDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val deviceStatusResult = gson.c(jsonResult, DeviceStatusResult::class.java)
                gdLog.trace(jsonResult)
                deviceStatusResult
            } else {
                null
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to send device statuses to server")
            gdLog.trace("Failed to send device statuses to server", ex)
        }
        return null
    }

    override fun getMuteStatus(muteStatus: MutableList<MuteStatus>): MuteStatusResult? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(muteStatus)
            gdLog.trace(jsonToSend)

            // POST to mute-statuses queries; sendMuteStatus uses PUT on the same path to update.
            val url = urlWorkflowV1 + "mute-statuses"
            val httpGetData = Fuel.post(url).header(getHeaderWithAuthorizationToken())
            val httpGetDataWithBody = httpGetData.body(jsonToSend)

            val result = httpGetDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val unglgedStatus = gson.c(jsonResult, MuteStatusResult::class.java)
                gdLog.trace(jsonResult)
                unglgedStatus
            } else {
                null
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to get mute statuses from server")
            gdLog.trace("Failed to get mute statuses from server", ex)
        }
        return null
    }

    override fun sendMuteStatus(muteStatus: MutableList<MuteStatus>): MuteStatusResult? {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return null
            }

            val gson = g().JR().JS()
            val jsonToSend = gson.bi(muteStatus)
            gdLog.trace(jsonToSend)

            val url = urlWorkflowV1 + "mute-statuses"
            val httpPutData = Fuel.put(url).header(getHeaderWithAuthorizationToken())
            val httpPutDataWithBody = httpPutData.body(jsonToSend)

            val result = httpPutDataWithBody.responseString()
            val response = result.second
            if (response.statusCode != 200) {
                return null
            }

            val jsonResult = result.third.component1()

            return if (jsonResult != null) {
                val muteStatus = gson.c(jsonResult, MuteStatusResult::class.java)
                gdLog.trace(jsonResult)
                muteStatus
            } else {
                null
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to send mute statuses to server")
            gdLog.trace("Failed to send mute statuses to server", ex)
        }
        return null
    }


    /**
     * Pairs events and results by position. For example, with events [FieldValue, Attachment/Add]
     * and results [r0, r1], it uploads using r1.serverEventId. Only Attachment events with subtype
     * Add are uploaded. A result list shorter than the event list throws, which the calling method
     * catches and logs.
     */
    private fun uploadAttachments(events: List<CaseEvent>, eventIds: List<CaseEventResult>) {
        for ((index, event) in events.withIndex()) {
            if (event.typeName == CaseEventTypes.Attachment.name && event.subTypeName == CaseEventSubTypes.Add.name) {
                uploadAttachment(eventIds[index].serverEventId.toString(), (event.details as AttachmentEventDetail).localFilePath)
            }
        }
    }

    /**
     * The server event id is sent in the fileId header and the file bytes form the body. A missing
     * file is skipped silently, and a null path ends in the catch.
     */
    private fun uploadAttachment(fileId: String, filePath: String?) {
        try {
            val url = urlWorkflowV1 + "attachment"
            val file = File(filePath)
            if (!file.exists()) {
                return
            }
            val httpPostData = Fuel.post(url).header(getHeaderWithAuthorizationToken(fileId))
            val httpPostDataWithBory = httpPostData.body(file.readBytes())
            val result = httpPostDataWithBory.response()
            val response = result.second
            if (response.statusCode == 200) {
                // The local copy is deleted only after a 200 response. The refresh runs in a
                // coroutine on another thread, so it waits for this object's lock until the
                // current synchronized call returns.
                GdUtils.deleteFile(filePath)
                launch {
                    getCaseInfos(dataManager.currentUserDeviceId.toInt())
                }
            }
        } catch (ex: Exception) {
            gdLog.error("Failed to upload attachment fileId: $fileId")
            gdLog.trace("Failed to upload attachment", ex)
        }
    }

    /**
     * Returns the local template id, or -1 if the service is offline, the guid is null, the
     * response has no JSON object, or an exception occurs. A template already stored for this guid
     * and revision is reused without a request.
     */
    @Synchronized
    override fun getCaseTemplate(guid: String?, revision: Int): Long {
        try {
            waitForCaseServiceStatus()
            if (!isCaseServiceOnline()) {
                return -1
            }
            if (guid == null) {
                return -1
            }

            val existingCaseTemplateContent = dataManager.getCaseTemplateContent(guid, revision)
            if (existingCaseTemplateContent != null) {
                return existingCaseTemplateContent.id
            }

            val url = urlWorkflowV1 + "case-templates/$guid"
            // For example, revision 3 requests "case-templates/<guid>/revision/3", and revision 0
            // or below requests "case-templates/<guid>".
            val urlWithRevision = if (revision > 0) urlWorkflowV1 + "case-templates/$guid/revision/$revision" else url
            val httpGetData = Fuel.get(urlWithRevision).header(getHeaderWithAuthorizationToken())
            val result = httpGetData.responseJson()
            // The HTTP status is not checked; only a missing JSON object returns -1.
            val jsonObject = result.third.component1()?.obj() ?: return -1
            val constent = CaseTemplateContent()
            constent.guid = guid
            // The stored revision is read from the response's caseTemplate object, and the whole
            // response is kept as UTF-8 bytes.
            constent.revision = jsonObject.getJSONObject("caseTemplate").getString("revision")
            constent.json = jsonObject.toString().toByteArray(Charsets.UTF_8)
            constent.save(dataManager)
            return constent.id
        } catch (ex: Exception) {
            gdLog.error("Failed to get case template for guid: $guid, revision: $${revision}")
            gdLog.trace("Failed to get case template", ex)
        }
        return -1
    }

    override fun startCaseServiceStatusCheckTimer() {
        try {
            // A second start while running does nothing. The flag is cleared only by
            // stopCaseServiceStatusCheckTimer.
            if (caseServiceOnlineTimerRunning) {
                return
            }
            caseServiceOnlineTimerRunning = true
            stopCaseServiceStatusCheckTimer = false
            timer = Timer()
            // Runs immediately and then every 60000 ms, which is once a minute, on the Timer's own
            // thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (stopCaseServiceStatusCheckTimer) {
                        cancel()
                        return
                    }
                    // While this flag is set, waitForCaseServiceStatus blocks the request methods,
                    // so requests never read a half-finished probe.
                    isCaseServiceStatusCheckInProcess = true
                    val httpGetData = Fuel.post(dataManager.getWorkflowServerAddress())
                    val result = httpGetData.response()
                    // Any status other than 200 marks the service offline until the next probe.
                    caseServiceOnline = result.second.statusCode == 200
                    isCaseServiceStatusCheckInProcess = false
                }
            }, 0, 60000)
        }
        catch (e: Exception) {
            gdLog.error("Fail to check case service status!")
            gdLog.trace("Fail to check case service status!", e)
        }
    }

    /**
     * Does nothing if the timer was never started. Clearing caseServiceOnlineTimerRunning lets a
     * later start create a new Timer, because a cancelled Timer cannot be reused.
     */
    override fun stopCaseServiceStatusCheckTimer() {
        try {
            if (this::timer.isInitialized) {
                stopCaseServiceStatusCheckTimer = true
                timer.cancel()
                timer.purge()
                caseServiceOnlineTimerRunning = false
            }
        }
        catch (e: Exception) {
            gdLog.error("Failed to stop case service status check timer")
            gdLog.error("Failed to stop case service status check timer", e)
        }
    }

    override fun isCaseServiceOnline(): Boolean {
        return caseServiceOnline
    }

    override fun isCheckingCaseServiceStatus(): Boolean {
        return isCaseServiceStatusCheckInProcess
    }

    /**
     * Returns immediately on the main thread, even while a probe is running.
     */
    private fun waitForCaseServiceStatus() {
        //Do not wait in UI thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return
        }
        // Polls every 50 ms with no time limit until the probe clears its flag. Interrupts are
        // swallowed and polling continues.
        while (true) {
            if (!isCaseServiceStatusCheckInProcess) {
                return
            }
            try {
                Thread.sleep(50)
            }
            catch (e: Exception) { }
        }
    }
}
