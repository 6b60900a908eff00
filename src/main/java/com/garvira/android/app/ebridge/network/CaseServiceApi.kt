/*
 * Connects the app to the workflow case server over HTTP with Fuel, and copies cases, events,
 * templates and attachments into local storage through DataManager. Most requests first call
 * isCaseServiceOnline. They then build the URL from urlWorkflowV1 and the headers from
 * getHeaderWithAuthorizationToken, which reuses the token cached on UserManager until its JWT exp
 * passes and otherwise authenticates again. Downloads run from getCaseInfos or getCase into
 * saveCaseToDatabase, saveCaseEvents and saveCaseEventDetails, which also fetch or remove
 * attachment files. Uploads go through sendCase and sendEvent, which retry with growing waits and,
 * after the last failure, store the data marked PendingUpload; syncCase later replays those rows
 * under a coroutine Mutex. The @Synchronized methods share this instance's monitor, and JVM
 * monitors are reentrant, so these methods can call one another.
 */
package com.garvira.android.app.ebridge.network

import android.net.TrafficStats
import android.util.Base64

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.ButtonEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.CaseInfo
import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateContent
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseStatusTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus
import com.garvira.android.app.ebridge.features.workflow.helpers.JsonHelper
import com.garvira.android.app.ebridge.features.workflow.helpers.serializer.CaseEventExclusion
import com.garvira.android.app.ebridge.features.workflow.helpers.serializer.CaseExclusion
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.models.Credential
import com.garvira.android.app.ebridge.models.DeviceStatus
import com.garvira.android.app.ebridge.models.MuteStatus
import com.garvira.android.app.ebridge.network.response.CaseEventResult
import com.garvira.android.app.ebridge.network.response.CaseEventsResponse
import com.garvira.android.app.ebridge.network.response.CaseResponse
import com.garvira.android.app.ebridge.network.response.CaseResult
import com.garvira.android.app.ebridge.network.response.DeviceStatusResult
import com.garvira.android.app.ebridge.network.response.MuteStatusResult
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.utils.Ktx
import com.github.kittinunf.fuel.android.extension.responseJson
import com.github.kittinunf.fuel.httpDownload
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.httpPut
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import java.io.File

import kotlin.math.pow

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The only mutable state held here is the logger and caseSyncLock; the token is cached on
 * userManager, and every case, event and template is read from and written to dataManager.
 */
class CaseServiceApi(private val dataManager: DataManager, private val userManager: UserManager) : ICaseServiceApi {
    var gdLog: Logger = LoggerFactory.getLogger(this::class.java)
    /**
     * Highest retryCount that still earns another attempt; sendCase and sendEvent retry while
     * retryCount <= 4, so a chain started at 0 makes up to six attempts.
     */
    private val maxRetryCount: Int = 4

    /**
     * Recomputed on each read, so a changed dataManager.workflowServerAddress applies to the next
     * request. Each read also tags the calling thread's socket traffic for TrafficStats with a
     * fixed tag. An address A yields A followed by /api/v1/.
     */
    private val urlWorkflowV1: String
        get() {
            TrafficStats.setThreadStatsTag(123)
            val workflowServerAddr = dataManager.workflowServerAddress
            return "$workflowServerAddr/api/v1/"
        }

    /**
     * Builds a new map on every read, so callers such as getHeaderWithAuthorizationToken can add
     * Authorization or fileId entries without those entries reaching later requests.
     */
    private val jsonHeader: MutableMap<String, String>
        get() {
            val map = mutableMapOf<String, String>()
            map["Content-Type"] = "application/json"
            map["Connection"] = "Keep-Alive"
            return map
        }

    /**
     * When no token can be obtained, getAuthorizationToken returns an empty string, so the header
     * becomes just "Bearer " and the request is still sent. fileId, when given, is sent as its own
     * header for attachment uploads.
     */
    private fun getHeaderWithAuthorizationToken(fileId: String? = null): MutableMap<String, String> {
        val headers = jsonHeader
        headers["Authorization"] = "Bearer " + getAuthorizationToken()
        if (fileId != null)
            headers["fileId"] = fileId
        return headers
    }

    /**
     * Returns the cached token while its JWT payload has an exp not yet passed. Otherwise it posts
     * the stored username and password to authenticate and caches the new token on userManager.
     * Being offline, a non-200 reply or any exception yields an empty string instead of a throw.
     * Being synchronized keeps two threads from authenticating at the same time.
     */
    @Synchronized
    override fun getAuthorizationToken(): String {
        try {
            if (!isCaseServiceOnline())
                return ""

            var token = userManager.authorizationToken
            if (!token.isNullOrEmpty() && jwtIsValid(token)) {
                return token.toString()
            }
            val uri = urlWorkflowV1 + "authenticate"
            // Uses the plain JSON headers, since there is no token yet, and sends the credentials
            // as a serialised Credential body.
            val (_, response, result) = uri.httpPost()
                    .header(jsonHeader)
                    .body(Gson().toJson(Credential(userManager.username, userManager.password)))
                    .responseJson()
            gdLog.trace("Authentication status code: ${response.statusCode}")
            if (response.statusCode != 200)
                return ""

            token = result.get()?.obj()?.getString("token") ?: ""
            // The new token replaces the cached one before it is returned, so later calls reuse it
            // until its exp passes.
            userManager.authorizationToken = token
            isGdAdmin(token)
            return token
        } catch (e: Exception) {
            gdLog.error("Failed to get token")
            gdLog.trace("Failed to get token", e)
			return ""
        }
    }

    /**
     * Scans the roles array of the JWT payload for an exact GDAdministrator entry. A missing roles
     * field, a non-array value or an undecodable token is swallowed and reported as false.
     */
    private fun isGdAdmin(token: String?): Boolean {
        try {
            val payload = getJwtPayload(token)
            val roles = payload.asJsonObject["roles"].asJsonArray
            for (role in roles) {
                if (role.asString == "GDAdministrator")
                    return true
            }
        } catch (e: Exception) { }
        return false
    }

    /**
     * A null token is invalid; otherwise validity rests only on the exp claim. Decoding errors
     * thrown by jwtIsExpired pass through to the caller.
     */
    private fun jwtIsValid(token: String?): Boolean {
        val valid = (token != null && !jwtIsExpired(token))
        if (!valid)
            gdLog.debug("Invalid token")
        return valid
    }

    /**
     * Compares whole seconds since the Unix epoch with the exp claim, and the token expires only
     * once now is strictly greater. With exp = 1000 the token is still valid at second 1000 and
     * expired at 1001. A missing exp throws.
     */
    private fun jwtIsExpired(token: String?): Boolean {
        val currentUnixTime = System.currentTimeMillis() / 1000L
        val payload = getJwtPayload(token)
        val expiry = payload.asJsonObject["exp"].asLong
        return currentUnixTime > expiry
    }

    /**
     * Takes the second dot-separated JWT segment and decodes it as URL-safe Base64 into JSON. A
     * token with no dot makes get(1) throw, and a null token passes null to Base64.decode, so
     * callers depend on their own try blocks.
     */
    private fun getJwtPayload(token: String?): JsonElement {
        val parser = JsonParser()
        val segment = token?.split('.')?.get(1)
        val v = Base64.decode(segment, Base64.URL_SAFE)
        val decoded = String(v, Charsets.UTF_8)
        return parser.parse(decoded)
    }

    /**
     * Lists case summaries for a device and attaches a full Case to each, fetching from the server
     * only what the local copy lacks. With caseId set, the start time is blanked so the whole
     * history is requested, and the reply is cut down to that one case. Cases the current user
     * deleted are always dropped. Example: the server returns ids 5, 7 and 9 with caseId = 7,
     * which leaves [7]; if 7 is also deleted, the result is empty. Without caseId the start comes
     * from Utils.getDateTimeInUtc(-1). Any failure returns an empty list.
     */
    @Synchronized
    override fun getCaseInfos(deviceId: Int, includeClosed: Boolean, utcStartTime: String, caseId: Long?): List<CaseInfo> {
        var startTime = Utils.getDateTimeInUtc(-1)
        val deletedCaseIds = dataManager.deletedCasesForCurrentUser
        if (caseId != null) {
            // Get entire history for case from case service
            startTime = ""
        }
        try {
            if (!isCaseServiceOnline())
                return emptyList()

            // The path segments are device id, include-closed flag and start time; with an empty
            // start time the URL ends in a trailing slash.
            val uri = urlWorkflowV1 + "case-info/" + deviceId.toString() + "/" + includeClosed.toString() + "/" + startTime
            val (_, response, result) = uri.httpGet()
                    .header(getHeaderWithAuthorizationToken())
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode != 200)
                return emptyList()

            val type = object : TypeToken<List<CaseInfo>>() { }.type
            // A null parse result becomes an empty mutable list, so the removeAll filters below
            // can run.
            val caseInfoResponse = JsonHelper.caseGson().fromJson<MutableList<CaseInfo>?>(result.get().toString(), type) ?: mutableListOf()
            if (caseId != null)
                caseInfoResponse.removeAll { it.getCaseId() != caseId }

            caseInfoResponse.removeAll { deletedCaseIds.contains(it.getCaseId()) }
            getCaseDataForCaseInfos(caseInfoResponse)
            // Called only after every CaseInfo has been filled in by getCaseDataForCaseInfos.
            dataManager.cleanupTempFolder()
            return caseInfoResponse
        } catch (e: Exception) {
            gdLog.error("Failed to get case info list deviceId: $deviceId, includeClosed: $includeClosed, utcStartTime: $startTime")
            gdLog.trace("Failed to get case info list", e)
			return mutableListOf()
        }
    }

    /**
     * Fills each CaseInfo.case by one of three paths: it downloads the whole case when none is
     * stored, fetches only newer events when the stored event count differs, or reuses the stored
     * case when the counts match. Afterwards the stored status is overwritten with the server's
     * status wherever they differ.
     */
    private fun getCaseDataForCaseInfos(caseInfoResponse: List<CaseInfo>) {
        // Compute and save which case details are already on device, table may be empty
        caseInfoResponse.forEach {
            val localCase = dataManager.getCaseAndPopulate(it.getCaseId())

            // If local case is not saved on device then get it from the server
            if (localCase == null) {
                it.case = getCase(it.getCaseId())
            } else if (localCase.eventCount != it.eventCount) {
                // Else if local case has different event count from the server, get case events from the server and save
                val eventIds = localCase.events.map { it.id }
                // Event ids are taken in stored order, and the last one is the resume point.
                // Example: stored events 10, 11 and 12 give lastEventId 12. If the server returns
                // 12, 13 and 14, event 12 is dropped and only 13 and 14 are saved, which avoids a
                // duplicate row.
                val lastEventId = eventIds[eventIds.lastIndex]
                var newEvents = getCaseEvents(localCase.getId(), lastEventId)
                val lastEvent = newEvents.find { it.id == lastEventId }
                if (lastEvent != null)
                    newEvents = newEvents - lastEvent
                if (newEvents.isNotEmpty()) {
                    saveCaseEvents(newEvents.toList(), localCase.getId(), false)
                }
                // Reloaded from storage after the save, so the CaseInfo sees the merged event list
                // instead of the older local object.
                it.case = dataManager.getCaseAndPopulate(it.getCaseId())
                dataManager.update(it.case)
            } else {
                // Else local case has same event count as the server, just assign the local case
                it.case = localCase
            }

            // Update case status
            if (it.case?.statusId != it.status) {
                it.case?.statusId = it.status
                dataManager.update(it.case)
            }
        }
    }

    /**
     * Downloads one case and resolves its template to a local template row id through
     * getCaseTemplate; that id is -1 when the template could not be obtained. It then stores the
     * case and its events as Downloaded and returns the case. Being offline, a non-200 reply or
     * any exception returns null.
     */
    @Synchronized
    override fun getCase(caseId: Long): Case? {
        try {
            if (!isCaseServiceOnline())
                return null

            val uri = urlWorkflowV1 + "case-data/" + caseId
            val (_, response, result) = uri.httpGet()
                    .header(getHeaderWithAuthorizationToken())
                    .responseString()
            gdLog.trace(response.toString())
			if (response.statusCode != 200)
                return null

            val caseResponse = JsonHelper.caseGson()
                    .fromJson(result.get().toString(), CaseResponse::class.java)

            caseResponse.case?.templateId = getCaseTemplate(caseResponse.case?.templateGuid, caseResponse.case?.templateRevision ?: 0)
            saveCaseToDatabase(caseResponse.case, false)
            return caseResponse.case
        } catch (e: Exception) {
            gdLog.error("Failed to get case data caseId: $caseId")
            gdLog.trace("Failed to get case data", e)
			return null
        }
    }

    /**
     * Persists a case and its events. pendingUpload = true means the case came from a failed or
     * offline send: it is marked PendingUpload and Opened, and linked to a locally stored template
     * revision, or 0 when none is stored.
     */
    private fun saveCaseToDatabase(case: Case?, pendingUpload: Boolean) {
        if (case == null)
            return

        // Save case to device
        case.caseStatus = DataStatus.Downloaded.mask
        if (pendingUpload) {
            case.caseStatus = DataStatus.PendingUpload.mask
            case.statusId = CaseStatusTypes.Opened.mask
            val content: CaseTemplateContent? = dataManager.getCaseTemplateContent(case.templateGuid.toString(), case.templateRevision)
            case.templateId = content?.id ?: 0L
        }
        dataManager.save(case)
        // Runs after dataManager.save(case), and the events are linked through the case.getId()
        // value read at this point.
        saveCaseEvents(case.events, case.getId(), pendingUpload)

        // Reset case ids for a later upload
        if (pendingUpload) {
            // Only the in-memory object is cleared, and only after both the case and its events
            // are saved.
            case.setId(0)
            case.templateId = 0
            case.statusId = null
        }
    }

    /**
     * Events already marked PendingUpload are left untouched, so saving a list again after a
     * failed send does not overwrite them. For pending saves, the numeric type and subtype ids are
     * derived from the event's names. A missing name throws NullPointerException and an unknown
     * one throws IllegalArgumentException, and both reach the caller's catch.
     */
    private fun saveCaseEvents(caseEvents: List<CaseEvent>, caseId: Long, pendingUpload: Boolean) {
        caseEvents.forEach {
            if (it.eventStatus != DataStatus.PendingUpload.mask) {
                it.caseId = caseId
                it.eventStatus = DataStatus.Downloaded.mask
                if (pendingUpload) {
                    it.typeId = CaseEventTypes.valueOf(it.typeName ?: throw NullPointerException()).mask
                    it.subTypeId = CaseEventSubTypes.valueOf(it.subTypeName ?: throw NullPointerException()).mask
                    it.eventStatus = DataStatus.PendingUpload.mask
                }
                dataManager.save(it)
                // Chat events created by this device are marked viewed before their details are
                // saved, so the stored detail carries viewed = 1.
                if (it.createdByDeviceId == dataManager.currentUserDeviceId.toIntOrNull()) {
                    (it.details as? ChatEventDetail)?.viewed = 1
                }

                // Save event details
                saveCaseEventDetails(it, pendingUpload)

                // Reset event ids for a later upload
                if (pendingUpload) {
                    it.typeId = null
                    it.subTypeId = null
                    it.caseId = 0
                    it.setId(0)
                }
            }
        }
    }

    /**
     * Picks the detail save by event type name, falling back to Undefined when the name is null.
     * Each branch casts details to the matching class, so a mismatched detail object throws
     * ClassCastException. CaseStatus and Undefined events store no details.
     */
    private fun saveCaseEventDetails(caseEvent: CaseEvent, pendingUpload: Boolean) {
        if (caseEvent.details == null)
            return

        when (CaseEventTypes.valueOf(caseEvent.typeName ?: CaseEventTypes.Undefined.name)) {
            CaseEventTypes.Metrics -> dataManager.save(caseEvent.details as MetricsEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.Chat -> dataManager.save(caseEvent.details as ChatEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.Custom -> dataManager.save(caseEvent.details as CustomEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.Button -> dataManager.save(caseEvent.details as ButtonEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.FieldValue -> dataManager.save(caseEvent.details as FieldValueEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.Notification -> dataManager.save(caseEvent.details as NotificationEventDetail, caseEvent.getId(), pendingUpload)
            CaseEventTypes.Attachment -> {
                val details = caseEvent.details as AttachmentEventDetail
                // The subtype is compared by numeric id: Upload fetches the file from the server,
                // Remove deletes the local copy, and any other subtype only stores the details.
                // The save runs after the download, so a localFilePath set by downloadAttachment
                // is stored with the details.
                val subType = caseEvent.subTypeId
                if (subType == CaseEventSubTypes.Upload.mask) {
                    downloadAttachment(details)
                } else if (subType == CaseEventSubTypes.Remove.mask) {
                    Utils.removeCaseAttachment(details.fileId)
                }
                dataManager.save(details, caseEvent.getId(), pendingUpload)
            }
            CaseEventTypes.CaseStatus -> { }
            CaseEventTypes.Undefined -> { }
        }
    }

    /**
     * Downloads the file into a new random temp folder, then hands it to
     * Utils.saveCaseAttachments, and the path that call returns is stored on the detail. Failures
     * are only logged and leave localFilePath unchanged.
     */
    private fun downloadAttachment(caseAttachment: AttachmentEventDetail) {
        try {
            val uri = urlWorkflowV1 + "attachment/" + caseAttachment.fileId
            val tempFolder = GdUtils.getRandomTempFolder(caseAttachment.fileName)
            val localPath = tempFolder + caseAttachment.fileName
            val localFile = File(localPath)
            // Both paths are made canonical before the comparison. A file name with
            // parent-directory parts, such as "../x", resolves outside the temp folder and is
            // refused before anything is written.
            val tempFolderPath = File(tempFolder).canonicalPath + File.separator
            if (!localFile.canonicalPath.startsWith(tempFolderPath)) {
                gdLog.error("Invalid attachment file name for fileId: " + caseAttachment.fileId)
                return
            }
            // Creates the empty target file before Fuel writes into it through the destination
            // callback.
            localFile.createNewFile()
            val (_, response, _) = uri.httpDownload()
                    .header(getHeaderWithAuthorizationToken())
                    .destination { _, _ -> localFile }
                    .response()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                // Save attachment file path
                caseAttachment.localFilePath = Utils.saveCaseAttachments(localFile, caseAttachment.fileId, caseAttachment.fileName)
            }
        } catch (e: Exception) {
            gdLog.error("Failed to download attachment fileId: " + caseAttachment.fileId)
            gdLog.trace("Failed to download attachment", e)
        }
    }

    /**
     * Fetches the events of a case from startEventId onward; getCaseDataForCaseInfos treats the
     * reply as possibly including that event itself. Being offline, a non-200 reply or an
     * exception gives an empty list, which callers read as no new events.
     */
    @Synchronized
    override fun getCaseEvents(caseId: Long, startEventId: Long): List<CaseEvent> {
        try {
            if (!isCaseServiceOnline())
                return emptyList()

            val uri = urlWorkflowV1 + "case-events/" + caseId.toString() + "/" + startEventId.toString()
            val (_, response, result) = uri.httpGet()
                    .header(getHeaderWithAuthorizationToken())
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode != 200)
                return emptyList()

            val caseEventsResponse = JsonHelper.caseGson()
                    .fromJson(result.get().toString(), CaseEventsResponse::class.java)
            return caseEventsResponse.getCaseEvents()
        } catch (e: Exception) {
            gdLog.error("Failed to get case events caseId: $caseId, startEventId: $startEventId")
            gdLog.trace("Failed to get case events", e)
			return mutableListOf()
        }
    }

    private val caseSyncLock = Mutex()

    /**
     * Replays the pending cases one by one with getServerData = true. It then sends all pending
     * events in one sendEvent call, using the defaults that the interface declares for
     * getServerData and retryCount. Nothing is sent while the service is offline.
     */
    @Synchronized
    override fun syncCase(): Deferred<Unit> = Ktx.async {
        caseSyncLock.lock()
        try {
            if (isCaseServiceOnline()) {
                dataManager.pendingCases.forEach {
                    // The pending row is removed before sending, so the case no longer counts as
                    // pending; sendCase stores it as pending again when the server rejects it,
                    // retries run out or the service went offline meanwhile.
                    dataManager.deleteCase(it)
                    // The status is set to Unknown, so sendCase's offline branch, which skips
                    // cases already PendingUpload, stores the case again if the service drops
                    // during the sync.
                    it.caseStatus = DataStatus.Unknown.mask
                    sendCase(it, true, 0)
                }
                val pendingEvents = dataManager.pendingCaseEvents
                if (pendingEvents.isNotEmpty()) {
                    // All pending events go in one request, and sendEvent takes the case id from
                    // the first event only.
                    sendEvent(pendingEvents)
                }
            }
        } catch (e: Exception) {
            gdLog.error("Failed to sync case with server")
            gdLog.trace("Failed to sync case with server", e)
        } finally {
            caseSyncLock.unlock()
        }
    }

    /**
     * Posts a case with nulls serialised and CaseExclusion applied. A 200 reply with error code 0
     * uploads attachments, matched by index to eventResults, and re-downloads the case under the
     * server's id if getServerData is set. Any other code, or a missing error object, stores the
     * case as pending but still returns the parsed result. Non-200 replies retry by recursion;
     * after the last retry the case is stored as pending and null is returned. Being offline or
     * any exception also returns null.
     */
    @Synchronized
    override fun sendCase(case: Case, getServerData: Boolean, retryCount: Int): CaseResult? {
        try {
            // Save case to device if offline
            if (!isCaseServiceOnline()) {
                if (case.caseStatus != DataStatus.PendingUpload.mask) {
                    saveCaseToDatabase(case, true)
                }
                return null
            }
            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.addSerializationExclusionStrategy(CaseExclusion()).create()
            val body = json.toJson(case)
            val uri = urlWorkflowV1 + "case-data"
            val (_, response, result) = uri.httpPost()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                val caseResponse = result.get() ?: return null
                val caseResult = json.fromJson(caseResponse, CaseResult::class.java)

                when {
                    caseResult?.error?.code == 0 -> {
                        // Upload any attachments
                        uploadAttachments(case.events, caseResult.eventResults)
                        // Download and save case locally
                        if (getServerData)
                            getCase(caseId = caseResult.serverCaseId)
                    }
                    else -> saveCaseToDatabase(case, true)
                }
                return caseResult
            } else if (retryCount <= maxRetryCount) {
                // Sleep thread for linear time and re attempt sending case
                Thread.sleep(getLinearRetryTimeMillis(retryCount))
                // Example: a failure at retryCount 0 sleeps 0 ms and retries with 1. A failure at
                // 4 sleeps 4000 ms and retries with 5, and a failure there ends the chain after
                // waits totalling 10 seconds.
                return sendCase(case, getServerData, retryCount + 1)
            } else {
                // Save case to device
                saveCaseToDatabase(case, true)
            }
            return null
        } catch (e: Exception) {
            gdLog.error("Failed to send case to server")
            gdLog.trace("Failed to send case to server", e)
			return null
        }
    }

    private fun getExponentialRetryTimeMillis(retryCount: Int): Long {
        val sleepTime = 2.0.pow(retryCount)
        return (sleepTime * 1000).toLong()
    }

    /**
     * Waits retryCount seconds; for example, 3 gives 3000 ms and 0 retries immediately.
     */
    private fun getLinearRetryTimeMillis(retryCount: Int): Long {
        return (retryCount * 1000).toLong()
    }

    /**
     * Posts a batch of events, taking the case id from the first event only. Offline handling
     * stores the events as pending only when that case is itself PendingUpload; otherwise the post
     * is attempted and a failure follows the retry path. An empty list makes first() throw, and
     * the catch turns that into an empty result. On success, attachment events are uploaded by
     * index, and with getServerData the case is refreshed through getCaseInfos for the current
     * device.
     */
    @Synchronized
    override fun sendEvent(caseEvents: List<CaseEvent>, getServerData: Boolean, retryCount: Int): List<CaseEventResult> {
        try {
            val caseId = caseEvents.first().caseId
            val case = dataManager.getCase(caseId)
            if (!isCaseServiceOnline() && case?.caseStatus == DataStatus.PendingUpload.mask) {
                saveCaseEvents(caseEvents, caseId, true)
				return emptyList()
            }
            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.addSerializationExclusionStrategy(CaseEventExclusion()).create()
            val body = json.toJson(caseEvents)
            val uri = urlWorkflowV1 + "case-events"
            val (_, response, result) = uri.httpPost()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                // A null body is treated as an empty result.
                val caseEventResponse = result.get() ?: return mutableListOf()
                val type = object : TypeToken<List<CaseEventResult>>() { }.type
                val caseEventResponses = json.fromJson<List<CaseEventResult>>(caseEventResponse, type)
                // Upload any attachments
                uploadAttachments(caseEvents, caseEventResponses)
                // Download and save case locally
                if (getServerData)
                    // toInt throws for a non-numeric device id; the catch absorbs it after the
                    // events have already been sent.
                    getCaseInfos(dataManager.currentUserDeviceId.toInt(), caseId = caseId)
                return caseEventResponses
            } else if (retryCount <= maxRetryCount) {
                // Sleep thread for linear time and re attempt sending case events
                Thread.sleep(getLinearRetryTimeMillis(retryCount))
                return sendEvent(caseEvents, getServerData, retryCount + 1)
            } else {
                // Save event to device
                saveCaseEvents(caseEvents, caseId, true)
            }
        } catch (e: Exception) {
            gdLog.error("Failed to send event to server")
            gdLog.trace("Failed to send event to server", e)
        }
        return mutableListOf()
    }

    override fun getOnlineStatus(deviceIds: IntArray): DeviceStatusResult? {
        try {
            if (!isCaseServiceOnline())
                return null

            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.create()
            val body = json.toJson(deviceIds)
            val uri = urlWorkflowV1 + "device-status"
            val (_, response, result) = uri.httpPost()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                val statusResponse = result.get() ?: return null
                val deviceStatus = json.fromJson(statusResponse, DeviceStatusResult::class.java)
                return deviceStatus
            }
        } catch (e: Exception) {
            gdLog.error("Failed to get device statuses from server")
            gdLog.trace("Failed to get device statuses from server", e)
        }
        return null
    }

    /**
     * Writes the given status list with PUT to device-status and follows the same null rules as
     * getOnlineStatus.
     */
    override fun sendOnlineStatus(deviceStatus: MutableList<DeviceStatus>): DeviceStatusResult? {
        try {
            if (!isCaseServiceOnline())
                return null

            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.create()
            val body = json.toJson(deviceStatus)
            val uri = urlWorkflowV1 + "device-status"
            val (_, response, result) = uri.httpPut()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                val statusResponse = result.get() ?: return null
                val deviceStatusResult = json.fromJson(statusResponse, DeviceStatusResult::class.java)
                return deviceStatusResult
            }
        } catch (e: Exception) {
            gdLog.error("Failed to send device statuses to server")
            gdLog.trace("Failed to send device statuses to server", e)
        }
        return null
    }

    /**
     * Follows the device-status pattern: a POST to mute-statuses reads, and sendMuteStatus writes
     * with a PUT to the same path. Each returns null on any failure.
     */
    override fun getMuteStatus(muteStatus: MutableList<MuteStatus>): MuteStatusResult? {
        try {
            if (!isCaseServiceOnline())
                return null

            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.create()
            val body = json.toJson(muteStatus)
            val uri = urlWorkflowV1 + "mute-statuses"
            val (_, response, result) = uri.httpPost()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                val statusResponse = result.get() ?: return null
                val muteStatusResult = json.fromJson(statusResponse, MuteStatusResult::class.java)
                return muteStatusResult
            }
        } catch (e: Exception) {
            gdLog.error("Failed to get mute statuses from server")
            gdLog.trace("Failed to get mute statuses from server", e)
        }
        return null
    }

    /**
     * PUT counterpart of getMuteStatus, with the same list shape as the request body.
     */
    override fun sendMuteStatus(muteStatus: MutableList<MuteStatus>): MuteStatusResult? {
        try {
            if (!isCaseServiceOnline())
                return null

            val gson = GsonBuilder()
            gson.serializeNulls()
            val json = gson.create()
            val body = json.toJson(muteStatus)
            val uri = urlWorkflowV1 + "mute-statuses"
            val (_, response, result) = uri.httpPut()
                    .header(getHeaderWithAuthorizationToken())
                    .body(body)
                    .responseString()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                val statusResponse = result.get() ?: return null
                val muteStatusResult = json.fromJson(statusResponse, MuteStatusResult::class.java)
                return muteStatusResult
            }
        } catch (e: Exception) {
            gdLog.error("Failed to send mute statuses to server")
            gdLog.trace("Failed to send mute statuses to server", e)
        }
        return null
    }

    /**
     * Each Add attachment event at index i reads eventResponses[i] directly, so a shorter response
     * list throws into the caller's try. The server event id becomes the upload's fileId header.
     */
    private fun uploadAttachments(caseEvents: List<CaseEvent>, eventResponses: List<CaseEventResult>) {
        // Upload all attachments of added attachment events, matched to the server results by index
        caseEvents.forEachIndexed { i, it ->
            if (it.typeName == CaseEventTypes.Attachment.name && it.subTypeName == CaseEventSubTypes.Add.name) {
                uploadAttachment(eventResponses[i].serverEventId.toString(), (it.details as AttachmentEventDetail).localFilePath)
            }
        }
    }

    /**
     * Sends the raw bytes of the local file with the fileId header. It adds child-creator headers
     * only when the child username is non-blank and the child device id is positive. A missing
     * file is skipped silently, and a null path makes File throw, which is logged. On 200 the
     * local file is deleted and a case-info refresh for the current device is launched without
     * waiting for it.
     */
    private fun uploadAttachment(fileId: String?, filePath: String?) {
        try {
            gdLog.info("Uploading case attachment")
            val uri = urlWorkflowV1 + "attachment"
            val file = File(filePath)
            if (!file.exists())
                return
            val headers = getHeaderWithAuthorizationToken(fileId)
            val childUsername = dataManager.userManager.childUsername
            val childDeviceId = dataManager.userManager.childDeviceId
            if (childUsername.isNotBlank() && childDeviceId > 0) {
                headers["createdByChild"] = childUsername
                headers["createdByChildDeviceId"] = childDeviceId.toString()
            }
            val (_, response, _) = uri.httpPost()
                    .header(headers)
                    .body(file.readBytes())
                    .response()
            gdLog.trace(response.toString())
            if (response.statusCode == 200) {
                // Delete uploaded file
                GdUtils.deleteFile(filePath)
                // Refresh the case infos of the current device
                Ktx.launch {
                    getCaseInfos(dataManager.currentUserDeviceId.toInt())
                }
                gdLog.info("Attachment uploaded")
            }
        } catch (e: Exception) {
            gdLog.error("Failed to upload attachment fileId: $fileId")
            gdLog.trace("Failed to upload attachment", e)
        }
    }

    /**
     * Returns the local row id of a template revision, downloading and storing the template first
     * when it is absent. A revision above 0 selects that revision's URL; 0 or less uses the plain
     * guid URL. -1 means offline, a null guid, an empty reply or an error. Because the online
     * check comes first, even a stored template yields -1 while offline.
     */
    @Synchronized
    override fun getCaseTemplate(guid: String?, revision: Int): Long {
        try {
            gdLog.info("Getting case templates")
            if (!isCaseServiceOnline())
                return -1

            if (guid == null)
                return -1

            val caseTemplate = dataManager.getCaseTemplateContent(guid, revision)
            if (caseTemplate != null)
                return caseTemplate.id

            val url = urlWorkflowV1 + "case-templates/" + guid
            val versionUrl = when {
                revision > 0 -> "${urlWorkflowV1}case-templates/$guid/revision/$revision"
                else -> url
            }
            val result = versionUrl.httpGet()
                    .header(getHeaderWithAuthorizationToken())
                    .responseJson().third.get()
            if (result?.obj() == null)
                return -1
            val contentCaseTemplate = CaseTemplateContent()
            contentCaseTemplate.guid = guid
            // The stored revision is read from caseTemplate.revision in the reply, not from the
            // revision argument, and the whole reply JSON is kept as bytes.
            contentCaseTemplate.revision = result.obj().getJSONObject("caseTemplate").getString("revision")
            contentCaseTemplate.json = result.obj().toString().toByteArray()
            contentCaseTemplate.save(dataManager)
            gdLog.info("Returning case template id")
            return contentCaseTemplate.id
        } catch (e: Exception) {
            gdLog.error("Failed to get case template for guid: $guid, revision: $$revision")
            gdLog.trace("Failed to get case template", e)
        }
        return -1
    }

    /**
     * Probes by POSTing to the bare server address and treats any 2xx status as online; 204
     * counts, while 301 or 500 do not. Without a network connection it broadcasts a sign-on
     * message and returns false without sending a request. It runs at the start of most requests
     * and again inside getAuthorizationToken, so one call usually probes twice.
     */
    private fun isCaseServiceOnline(): Boolean {
        if (AppStatus.isNetworkConnectionAvailable(dataManager.applicationContext)) {
            val responseTriple = dataManager.workflowServerAddress.httpPost().response()
            val responseCode = responseTriple.second.statusCode
            val isOnline = responseCode in 200..299
            if (!isOnline) {
                gdLog.info("Case service offline status code: $responseCode")
                gdLog.debug(responseTriple.toString())
            }
            return isOnline
        } else {
            gdLog.info("No internet connect while trying to connect to case service")
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(dataManager.applicationContext), "No internet connection")
        }
        return false
    }
}
