/*
 * Talks to the case service through Retrofit and mirrors its cases into the local database.
 * Outgoing cases and events go through sendCase and sendEvent. When there is no connection, or
 * every attempt fails, they are stored as pending rows, and syncCase later replays those rows
 * through syncCaseWithServer and sendEvent. A successful send starts attachment uploads in the
 * background and refreshes the case from the server. That refresh runs through fetchCaseInfo or
 * fetchCaseInfoList, then getCaseDataForCaseInfos and fetchCase, and ends in saveCaseToDatabase,
 * saveCaseEvents and saveEventDetails. Most requests check connectivity first, and a 401 response
 * triggers a token refresh through getAuthToken and, on the first attempt only, one repeat of the
 * call.
 */
package com.gd.ebridge.network

import android.content.Intent
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.workflow.helpers.NotificationAcknowledgeRequestService
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.utils.storeAndAssignId
import com.gd.model.DataStatus
import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.DeviceStatus
import com.gd.model.ebridge.MuteStatus
import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.ButtonEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.entity.workflow.CaseTemplateContent
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.model.entity.workflow.FailedCaseAttachmentUpload
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.entity.workflow.VideoCallEventDetail
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.helper.JsonHelper
import com.gd.model.network.caseservice.response.CaseEventResult
import com.gd.model.network.caseservice.response.CaseResult
import com.gd.model.network.caseservice.response.DeviceStatusResult
import com.gd.model.network.caseservice.response.Error
import com.gd.model.network.caseservice.response.MuteStatusResult
import com.gd.model.workflow.AcknowledgeRequest
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.CaseStatusTypes
import com.gd.model.workflow.getCaseAttachmentType
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.utils.InternetConnectivity
import com.gd.utils.appScope
import com.gd.utils.createDecryptDirectory
import com.gd.utils.decryptValue
import com.gd.utils.encryptValue
import com.gd.utils.findCaseAttachment
import com.gd.utils.formatEpochTime
import com.gd.utils.logDebug
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.logTraceWithDefaults
import com.gd.utils.removeCaseAttachment
import com.gd.utils.saveCaseAttachment
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.utcTimeZone
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class CaseServiceApi(
    val dataManager: DataManager,
    val userManager: UserManager,
    val serviceGenerator: ServiceGenerator,
    val notificationAcknowledgeService: NotificationAcknowledgeRequestService,
    val internetConnectivity: InternetConnectivity,
    val appSettings: AppSettings,
) : ICaseServiceApi {

    companion object {
        /**
         * Sends one case and reports whether the server accepted it. On success it announces the
         * new server id, queues notification acknowledge requests and, if needed, starts tracking.
         * cacheCaseId is the local row id of the pending case; syncCase passes pendingCase.id
         * here.
         */
        fun syncCaseWithServer(
            api: CaseServiceApi,
            caseBeingSent: WorkflowCase,
            cacheCaseId: Long,
        ): Boolean {
            val clientId = caseBeingSent.clientId
            logInfo(api.javaClass, "Starting to sync case: $clientId")

            // sendCase stores the case as pending by itself when it is offline or failing, and it
            // returns error code -1 in those cases. Such results fail the check below, so this
            // method only has to return false.
            val caseResult = api.sendCase(caseBeingSent)
            // Success needs a response, an error object whose code is 0, and a positive server
            // case id. A null error object counts as failure, and so does the offline result,
            // whose code is -1.
            if (caseResult != null && caseResult.error != null &&
                caseResult.error!!.code == 0 && caseResult.serverCaseId > 0
            ) {
                logInfo(api.javaClass, "Case sync successfully")
                val caseNotificationBroadcast = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
                caseNotificationBroadcast.putExtra("caseId", caseResult.serverCaseId)
                caseNotificationBroadcast.putExtra("cacheCaseId", cacheCaseId)
                val events = caseBeingSent.events
                val caseId = caseResult.serverCaseId
                // The template is looked up by the new server case id. Acknowledge requests for
                // the sent events are queued only when that template has a non-blank guid.
                val template = api.dataManager.getCaseTemplate(caseId)
                if (!template.guid.isNullOrBlank()) {
                    api.notificationAcknowledgeService.insertNotificationAcknowledgeRequests(events, caseId, template)
                }
                // The local broadcast carries both ids, so a receiver can match the pending local
                // row (cacheCaseId) to the id the server assigned (caseId).
                LocalBroadcastManager.getInstance(api.dataManager.context).sendBroadcast(caseNotificationBroadcast)

                val preferencesHelper = api.dataManager.preferencesHelper
                // The stored preference is encrypted. It is decrypted and compared with the local
                // id of the case just sent. Only on a match is the server case id stored,
                // encrypted, as TRACKING_TRIP_ID, and a broadcast sent through the context to
                // start active tracking. Unlike the case broadcast above, this one does not use
                // LocalBroadcastManager.
                val trackingLocalCaseId = preferencesHelper
                    .getString("SHARED_PREFERENCES_PREPARING_TRACKING_LOCAL_CASE_ID", "")
                if (GdUtils.decryptText(trackingLocalCaseId) == caseBeingSent.id.toString()) {
                    logInfo(api.javaClass, "Case has preparing tracking, starting active tracking.")
                    logInfo(DataManager::class.java, "Starting active case tracking after preparing.")
                    val trackingTripId = caseResult.serverCaseId.toString()
                    preferencesHelper.putString("TRACKING_TRIP_ID", GdUtils.encryptText(trackingTripId))
                    val startTrackingIntent = Intent()
                    startTrackingIntent.action = "com.garvira.android.app.eNetMessenger.start_active_tracking"
                    api.dataManager.context.sendBroadcast(startTrackingIntent)
                }
                return true
            }

            logInfo(api.javaClass, "Failed to sync case to server")
            return false
        }

        /**
         * Uploads the files of newly added attachment events after a case or its events were
         * accepted. sendCase and sendEvent launch it in appScope without waiting for it. The
         * uploadMutex makes batches for different sends run one after another rather than
         * interleaved.
         */
        suspend fun uploadAttachments(
            api: CaseServiceApi,
            events: List<CaseEvent>,
            caseResultEvents: List<CaseEventResult>,
            caseId: Long,
        ) {
            api.uploadMutex.withLock {
                logInfo(api.javaClass, "Uploading attachments for caseId: $caseId")
                // Only events of the attachment type whose subtype name is Add are uploaded. Each
                // event is matched to its server result by client id. Events with no result, or
                // with a serverEventId of 0 or less, are skipped. The server event id becomes the
                // upload's file id: a result with serverEventId 812 uploads under fileId "812".
                events.filter { it.typeName == CaseEventTypes.Attachment.name && it.subTypeName == "Add" }
                    .forEach {
                        val caseEventResult = caseResultEvents.firstOrNull { eventResult -> eventResult.clientEventId == it.clientId }
                        if (caseEventResult != null && caseEventResult.serverEventId > 0) {
                            logInfo(api.javaClass, "Preparing file for upload: ${caseEventResult.serverEventId}")

                            val eventDetail = it.details as? AttachmentEventDetail
                            api.uploadCaseAttachment(it.createdByChildDeviceId, caseEventResult.serverEventId.toString(), eventDetail?.localFilePath, eventDetail?.fileName, caseId)
                        }
                    }

                // Once all files of the batch have been tried, the case is fetched again by its
                // server id, so the local copy is refreshed from the server after the uploads.
                val childDeviceId = api.dataManager.getDeviceId().toInt()
                api.fetchCases(childDeviceId, caseId = caseId)
            }
        }

        fun decodeJwtPayload(token: String?): JsonElement {
            // The payload is the second dot-separated segment, in base64url. A token with fewer
            // than two segments throws here.
            val base64Payload = token?.split('.')?.get(1)?.replace('-', '+')?.replace('_', '/')
            val decoded = Base64.decode(base64Payload, Base64.DEFAULT)
            // The decoded bytes are parsed as UTF-8 JSON. isTokenValid reads exp from the result
            // and checkAdministratorRole reads roles.
            return JsonParser.parseString(String(decoded, Charsets.UTF_8))
        }

        /**
         * A null token is invalid without being decoded. Otherwise exp is compared, in seconds,
         * with the current time, and a token is still valid in the second it expires. With exp
         * 1000, a current time of 1000 gives valid and 1001 gives expired.
         */
        fun isTokenValid(token: String?): Boolean {
            var isValid = false
            if (token != null) {
                val currentTimestampInSeconds = System.currentTimeMillis() / 1000L
                val jsonBody = decodeJwtPayload(token)
                // exp must be present and numeric. A payload without it throws here, and
                // isTokenValid does not catch that.
                val expiration = jsonBody.asJsonObject.get("exp").asLong
                val isExpired = currentTimestampInSeconds > expiration

                if (isExpired) {
                    logInfo(CaseServiceApi::class.java, "JWT token is expired")
                }

                isValid = !isExpired
            }

            if (!isValid) {
                logDebug(CaseServiceApi::class.java, "Invalid token")
            }

            return isValid
        }

        /**
         * Logs the error body of a failed response. use closes the body's source once it has been
         * read. If the body cannot be read as UTF-8, the fixed text "Case Error" is logged
         * instead.
         */
        fun Response<*>.logResponseError() {
            this.errorBody()?.let { responseBody ->
                responseBody.source()
                    .use { source ->
                        val message = kotlin.runCatching { source.readUtf8() }.getOrNull() ?: "Case Error"

                        // Server errors (500 to 599) go to the trace log with defaults. Any other
                        // status, 401 and 404 among them, is logged only at debug level.
                        if (this.code() in 500..599) {
                            logTraceWithDefaults(CaseServiceApi::class.java, message)
                        } else {
                            logDebug(CaseServiceApi::class.java, message)
                        }
                    }
            }
        }

        /**
         * Logs an error the case service reported inside a successful response body. A null error
         * and code 0 both mean success and are ignored. When a caseId is given, it is added to the
         * trace message.
         */
        fun logServiceError(error: Error?, caseId: Long? = null) {
            if (error != null && error.code != 0) {
                when (caseId) {
                    null -> logTrace(CaseServiceApi::class.java, "Case service error", null, error.toString())
                    else -> logTraceWithDefaults(CaseServiceApi::class.java, "Case service error: ${error}, caseId: $caseId")
                }
            }
        }
    }

    val sendMutex: Mutex = Mutex()
    val uploadMutex = Mutex()

    /**
     * Writes the message to the error log and, with the throwable, to the trace log. The throwable
     * is passed only to the trace call.
     */
    fun logError(e: Throwable, message: String? = null) {
        logErrorWithDefaults(CaseServiceApi::class.java, message)
        logTraceWithDefaults(CaseServiceApi::class.java, message, e)
    }

    @Synchronized
    fun sendCase(caseBeingSent: WorkflowCase, preFetchCase: Boolean = true, retryCount: Int = 0): CaseResult? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection when trying to save case. Will save it to database and retry uploading later.")
                    // When offline, the case is stored as a new pending row. saveCaseToDatabase
                    // puts that row's id into cacheId, which the result below reports.
                    saveCaseToDatabase(caseBeingSent, isNew = true)

                    val offlineResult = CaseResult()
                    // This serverCaseId holds the local row id, not a server id. Callers must tell
                    // the two apart by the -1 error code. syncCaseWithServer rejects the result
                    // because the code is not 0.
                    offlineResult.serverCaseId = caseBeingSent.cacheId
                    val offlineError = Error()
                    offlineError.code = -1
                    offlineError.message = "Failed to send case, No internet connection!"
                    offlineResult.error = offlineError
                    return offlineResult
                }

                else -> {}
            }

            // The case and its events get their createdBy fields filled in from the parent user's
            // destination before they are serialised. This step is skipped when offline, because
            // the raw case is stored as it is.
            populateCreatedBy(caseBeingSent, caseBeingSent.events)

            val clientCaseId = caseBeingSent.id
            logInfo(CaseServiceApi::class.java, "Sending case to server, id: $clientCaseId, retryCount: $retryCount")

            // execute blocks the calling thread, so this method must not run on the main thread.
            // An exception from it, or from anything else in the try, ends in the catch and then
            // in the pending save below.
            val caseResult = serviceGenerator.caseService.sendCase(caseBeingSent).execute()
            if (caseResult.isSuccessful) {
                val serverResponseResult: CaseResult? = caseResult.body()

                val caseResponseError = serverResponseResult?.error
                when {
                    // The attachment upload needs the server's per-event results to map client
                    // events to server file ids. It runs in appScope after this method has
                    // returned. With preFetchCase set, the new case is fetched at once and saved
                    // as cached (Opened). A null body, or an error code other than 0, stores the
                    // case as pending instead.
                    serverResponseResult != null && caseResponseError != null && caseResponseError.code == 0 -> {
                        appScope.launch(Dispatchers.IO) {
                            uploadAttachments(this@CaseServiceApi, caseBeingSent.events, serverResponseResult.eventResults, serverResponseResult.serverCaseId)
                        }
                        if (preFetchCase) {
                            fetchCase(0, serverResponseResult.serverCaseId, isCache = true)
                        }
                    }

                    else -> saveCaseToDatabase(caseBeingSent, isNew = true)
                }

                val retError = serverResponseResult?.error
                logServiceError(retError)
                if (retError != null && retError.code == 61) {
                    saveCaseToDatabase(caseBeingSent, isNew = true)
                }

                return serverResponseResult
            }

            // A failed HTTP response never returns its own body. It either repeats the call
            // through recursion, whose result is returned as it is, or falls through to the
            // pending save at the end.
            when (caseResult.code()) {
                401 -> {
                    logErrorWithDefaults(CaseServiceApi::class.java, "Failed to send case to server, id: $clientCaseId")
                    // reauthenticateIfUnauthorized refreshes the token even when retryCount is
                    // above 0. Only the repeat call depends on this being the first attempt. A 401
                    // on any later attempt, or a refresh that yields no token, falls through to
                    // the pending save.
                    if (caseResult.reauthenticateIfUnauthorized() && retryCount == 0) {
                        return sendCase(caseBeingSent, preFetchCase, retryCount + 1)
                    }
                }

                else -> {
                    // Backoff trace: attempt 0 fails, there is no sleep, and attempt 1 runs;
                    // attempt 1 waits 1 s before attempt 2, and so on. Attempt 4 waits 4 s before
                    // attempt 5. When attempt 5 fails, the condition is false and the case is
                    // stored as pending. That is six requests in all, with 10 s of sleep while the
                    // monitor is held.
                    if (retryCount <= 4) {
                        caseResult.logResponseError()
                        Thread.sleep(1000L * retryCount)
                        return sendCase(caseBeingSent, preFetchCase, retryCount + 1)
                    }
                }
            }
        } catch (e: Exception) {
            logError(e, "Failed to send case to server")
        }

        // This point is reached after an exception, an unrecovered 401, or exhausted retries. Only
        // the innermost recursive call gets here, because outer calls return its result, so the
        // case is stored once per failed chain.
        saveCaseToDatabase(caseBeingSent, isNew = true)
        val failedResult = CaseResult()
        failedResult.serverCaseId = caseBeingSent.cacheId
        val failedError = Error()
        failedError.code = -1
        failedError.message = "Failed to save case!"
        failedResult.error = failedError
        return failedResult
    }

    @Synchronized
    fun sendEvent(retryCount: Int = 0, events: List<CaseEvent>, fetchCase: Boolean = true): List<CaseEventResult> {
        // An empty list, or a first event with no caseId, skips everything. Nothing is sent or
        // stored, and the method returns an empty list.
        events.firstOrNull()?.caseId?.let { caseId ->
            val wc = dataManager.getCaseById(caseId) ?: fetchCase(0, caseId, false) ?: return emptyList()
            try {
                when (internetConnectivity.internetAvailable) {
                    false -> {
                        logInfo(CaseServiceApi::class.java, "No internet connection when trying to send event. Will save it to database and retry uploading later.")
                        // Offline events are stored under the server case id and the local case
                        // row, marked pending, for syncCase to resend later.
                        saveCaseEvents(events, caseId, wc.id, isNew = true)
                        return ArrayList()
                    }

                    else -> {}
                }

                // Passing null fills only the events' createdBy fields; the case itself is left
                // untouched.
                populateCreatedBy(null, events)

                logInfo(CaseServiceApi::class.java, "Sending case events to server")
                val caseResponse = serviceGenerator.caseService.sendEvents(events).execute()
                if (caseResponse.isSuccessful) {
                    val caseEventsResult = caseResponse.body()
                    // A null body logs and returns an empty list, and the events are not stored as
                    // pending in that case. With fetchCase set, the whole case is refreshed
                    // afterwards and saved as cached.
                    return caseEventsResult?.let { list ->
                        appScope.launch(Dispatchers.IO) {
                            uploadAttachments(this@CaseServiceApi, events, list, caseId)
                        }
                        if (fetchCase) {
                            fetchCases(dataManager.getDeviceId().toInt(), caseId = caseId, isCache = true)
                        }

                        // Only the first result's error is checked, since the service reports the
                        // outcome of the whole batch there.
                        val error = list.firstOrNull()?.error
                        logServiceError(error, events.firstOrNull()?.caseId)
                        if (error != null && error.code == 61) {
                            saveCaseEvents(events, caseId, wc.id, isNew = true)
                        }
                        list
                    } ?: run {
                        logInfo(CaseServiceApi::class.java, "Sending case events response is null")
                        ArrayList()
                    }
                } else {
                    when (caseResponse.code()) {
                        401 -> {
                            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to send event to server")
                            if (caseResponse.reauthenticateIfUnauthorized() && retryCount == 0) {
                                return sendEvent(retryCount + 1, events, fetchCase)
                            }
                        }

                        else -> {
                            if (retryCount <= 4) {
                                caseResponse.logResponseError()
                                Thread.sleep(1000L * retryCount)
                                return sendEvent(retryCount + 1, events, fetchCase)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                logError(e, "Failed to send event to server")
            }

            // Reached after an exception, an unrecovered 401 or exhausted retries. The retry
            // schedule is the same as in sendCase. All events of the call are stored again as
            // pending under their case.
            saveCaseEvents(events, caseId, wc.id, isNew = true)
        }

        return listOf()
    }

    fun sendMuteStatuses(
        retryCount: Int = 0,
        mutedThreadIds: ArrayList<MuteStatus>,
    ): MuteStatusResult? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return null
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Sending mute statuses to server, retryCount: $retryCount")

            val response = serviceGenerator.caseService.sendMuteStatus(mutedThreadIds).execute()
            if (response.isSuccessful) {
                val result = response.body()
                logServiceError(result?.error)
                return result
            }

            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to send mute statuses to server")
            if (response.reauthenticateIfUnauthorized() && retryCount == 0) {
                return sendMuteStatuses(retryCount + 1, mutedThreadIds)
            }
            response.logResponseError()
        } catch (e: Exception) {
            logError(e, "Failed to send mute statuses to server")
        }

        return null
    }

    fun sendOnlineStatuses(
        retryCount: Int = 0,
        foregroundChildren: ArrayList<DeviceStatus>,
    ): DeviceStatusResult? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return null
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Sending online statuses to server, retryCount: $retryCount")

            val response = serviceGenerator.caseService.sendOnlineStatus(foregroundChildren).execute()
            if (response.isSuccessful) {
                val result = response.body()
                logServiceError(result?.error)
                return result
            }

            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to send device statuses to server")
            if (response.reauthenticateIfUnauthorized() && retryCount == 0) {
                return sendOnlineStatuses(retryCount + 1, foregroundChildren)
            }
            response.logResponseError()
        } catch (e: Exception) {
            logError(e, "Failed to send device statuses to server")
        }

        return null
    }

    @Synchronized
    fun syncCase(function: () -> Unit) {
        appScope.launch(Dispatchers.IO) {
            sendMutex.withLock {
                dataManager.getPendingUploadCases().forEach { pendingCase ->
                    syncCaseWithServer(this@CaseServiceApi, pendingCase, pendingCase.id)
                }
                // then the events kept while offline, a case at a time
                dataManager.getPendingUploadCaseEvents().groupBy { it.caseId }.values.forEach { sendEvent(events = it) }
            }
            // The callback runs after the mutex is released, on an IO thread. Work that touches
            // the UI must switch threads itself.
            function()
        }
    }

    /**
     * Uploads one file as multipart form data under fileId and returns whether it reached the
     * server. A file that no longer exists counts as uploaded. Attempts with a retryCount above 4
     * return false at once.
     */
    fun uploadAttachment(childDeviceId: Long?, fileId: String, attachment: File, retryCount: Int): Boolean {
        if (retryCount <= 4) {
            // Each attempt first waits retryCount seconds; attempt 0 does not wait.
            Thread.sleep(1000L * retryCount)
            if (!attachment.exists()) {
                return true
            }

            val fileBody: RequestBody = attachment.asRequestBody()
            // Only a positive child device id selects a destination whose name and id go with the
            // upload.
            val childDestination = if (childDeviceId != null && childDeviceId > 0) {
                dataManager.database.getDestinationDao()
                    .getByDeviceId(encryptValue(childDeviceId.toString()))
                    ?.also { it.decrypt() }
            } else {
                null
            }

            // Trace logging is switched on only around the upload request. updateLogLevel follows
            // whether the call succeeded or threw.
            serviceGenerator.setTraceLogLevel()
            var fileResponse: Response<ResponseBody?>? = null
            try {
                logInfo(CaseServiceApi::class.java, "Uploading attachment to server, fileId: $fileId, retryCount: $retryCount")

                fileResponse = serviceGenerator.caseService.uploadAttachment(
                    fileId,
                    childDestination?.deviceName,
                    childDestination?.deviceId,
                    MultipartBody.Part.createFormData("attachment", attachment.name, fileBody)
                ).execute()
            } catch (t: Throwable) {
                logTraceWithDefaults(CaseServiceApi::class.java, "Failed to upload file", t)
            }
            serviceGenerator.updateLogLevel()

            // The response body is closed right away because nothing is read from it; only the
            // status is used.
            fileResponse?.body()?.close()

            if (fileResponse != null && fileResponse.isSuccessful) {
                logInfo(CaseServiceApi::class.java, "Attachment uploaded: $fileId")
                return true
            }

            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to upload file, fileId: $fileId")
            // A null response means the request threw. The method gives up without retrying, and
            // the caller then records the upload as failed.
            if (fileResponse == null) {
                return false
            }

            // A 401 triggers a token refresh and one repeat on the first attempt only. Any other
            // failure below retries with growing delays until retryCount passes 4.
            if (fileResponse.reauthenticateIfUnauthorized() && retryCount == 0) {
                return uploadAttachment(childDeviceId, fileId, attachment, retryCount + 1)
            }
            fileResponse.logResponseError()

            if (retryCount <= 4) {
                Thread.sleep(1000L * retryCount)
                return uploadAttachment(childDeviceId, fileId, attachment, retryCount + 1)
            }
        }

        return false
    }

    /**
     * Uploads the stored copy of an attachment and, on failure, records it for a later upload.
     * Returns true when the upload succeeded or the file no longer exists.
     */
    fun uploadCaseAttachment(
        childDeviceId: Long?,
        fileId: String,
        localFilePath: String?,
        fileName: String?,
        caseId: Long,
    ): Boolean {
        var success = true

        try {
            logInfo(CaseServiceApi::class.java, "Uploading case attachment fileId: $fileId")

            if (fileId.isBlank()) {
                success = false
            } else {
                // The stored copy is looked up by numeric file id and name first. If no non-blank
                // path is found, the file at localFilePath is saved into that store. When neither
                // yields a path, an empty path is used, and uploadAttachment treats a file that
                // does not exist as done.
                val savedFilePath =
                    findCaseAttachment(fileId.toIntOrNull(), fileName)?.takeIf { it.isNotBlank() }
                        ?: (saveCaseAttachment(File(localFilePath ?: ""), fileId.toIntOrNull(), fileName) ?: "")
                success = uploadAttachment(childDeviceId, fileId, File(savedFilePath), 0)
            }
        } catch (e: FileNotFoundException) {
            // A FileNotFoundException leaves success as it was before the throw, true unless
            // something had already set it to false, so no failed-upload record is written for a
            // missing file.
            logError(e, "Failed to upload attachment file does not exist fileId: $fileId")
        } catch (e: Exception) {
            success = false
            logError(e, "Failed to upload attachment fileId: $fileId")
        }

        if (!success) {
            // The failed record holds the file id, file name, case id and child device id, so the
            // upload can be retried later.
            val failedUploadRecord = FailedCaseAttachmentUpload().apply {
                this.fileId = fileId.toLong()
                this.fileName = fileName
                this.caseId = caseId
                this.childUserDeviceId = childDeviceId
            }
            val failedUploadDao = dataManager.database.getFailedCaseAttachmentUploadDao()
            // Any earlier record for the same file id is deleted before the insert, so at most one
            // failed record exists per file.
            failedUploadDao.deleteByFileId(failedUploadRecord.fileId)
            failedUploadDao.insert(failedUploadRecord)
        }

        return success
    }

    @Synchronized
    override fun fetchCases(deviceId: Int, utcStartTime: String, caseId: Long?, isCache: Boolean): List<CaseInfo> = fetchCaseInfoList(deviceId, caseId, isCache, 0)

    @Synchronized
    override fun fetchCase(retryCount: Int, caseId: Long, isCache: Boolean): WorkflowCase? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return null
                }

                else -> {}
            }

            // Id 0 is the value a case that has not yet been sent has as its server id, so no
            // request is made for it.
            if (caseId == 0L) {
                return null
            }

            logInfo(CaseServiceApi::class.java, "Getting case from server, caseId $caseId, retry count: $retryCount")
            with(
                serviceGenerator.caseService.getCase(caseId).execute()
            ) {
                if (isSuccessful) {
                    val caseResult = body()
                    when {
                        caseResult == null -> {
                            logInfo(CaseServiceApi::class.java, "Case response is null, caseId: $caseId")
                            return null
                        }
                        else -> {
                            // The server's template guid and revision are turned into the id of a
                            // locally stored template, which is downloaded if needed.
                            // fetchCaseTemplateId returns -1 when it cannot resolve the template,
                            // and -1 is then stored as the template id.
                            caseResult.case?.templateId =
                                fetchCaseTemplateId(caseResult.case?.templateRevision ?: 0, caseResult.case?.templateGuid)
                        }
                    }

                    logServiceError(body()?.error)
                    // The case is stored as a server copy (isNew false), so its server ids are
                    // kept. Any earlier row with the same client id is replaced.
                    saveCaseToDatabase(caseResult.case, isCache = isCache)
                    return caseResult.case
                }

                logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get case data caseId: $caseId")
                if (reauthenticateIfUnauthorized() && retryCount == 0) {
                    return fetchCase(retryCount + 1, caseId, isCache)
                }
                logResponseError()
            }
        } catch (e: Exception) {
            logError(e, "Failed to get case data caseId: $caseId")
        }

        return null
    }

    /**
     * Removes earlier rows of an event that has the same client id, so saving an event again
     * replaces it instead of duplicating it. A null or blank client id deletes nothing.
     */
    fun deleteCachedCaseEvent(caseEvent: CaseEvent) {
        val clientId = caseEvent.clientId
        val rowsDeleted = when {
            clientId.isNullOrBlank().not() -> dataManager.database.getCaseEventDao().deleteByClientId(clientId!!)
            else -> 0
        }

        if (rowsDeleted > 0) {
            logInfo(CaseServiceApi::class.java, "Deleting cached caseEvent: clientId: $clientId, rowsDeleted: $rowsDeleted")
        }
    }

    /**
     * Downloads an attachment into the decrypt directory, saves it into the attachment store, and
     * records the stored path on the event detail row. Failures other than 401 are retried up to
     * retryCount 4 with growing delays; a 401 is retried once after a token refresh.
     */
    fun downloadAttachment(attachment: AttachmentControl.Attachment, retryCount: Int) {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return
                }

                else -> {}
            }

            serviceGenerator.setTraceLogLevel()
            val fileId = attachment.fileId
            logInfo(CaseServiceApi::class.java, "Downloading attachment from server, fileId: $fileId, retryCount: $retryCount")
            // Trace logging is on only for the download request. On success and on HTTP failure it
            // is reset at once. If the request throws, the reset at the end of the method does it.
            val fileResponse = serviceGenerator.caseService.downloadAttachment(attachment.fileId).execute()
            serviceGenerator.updateLogLevel()
            if (fileResponse.isSuccessful) {
                val fileName = attachment.fileName
                val decryptDirectory = createDecryptDirectory(fileName)
                val outputFilePath = decryptDirectory + fileName
                val file = File(outputFilePath)
                // The file name comes from the attachment. A name that resolves outside the
                // decrypt directory, such as one containing "../", is rejected. The body is closed
                // and nothing is written.
                if (!isInsideDirectory(file, decryptDirectory)) {
                    logErrorWithDefaults(CaseServiceApi::class.java, "Invalid attachment file name, fileId: ${attachment.fileId}")
                    fileResponse.body()?.close()
                    return
                }

                // The whole body is read into memory before it is written. The file is then handed
                // to saveCaseAttachment, whose returned path becomes attachment.filePath.
                fileResponse.body()?.byteStream()?.use { stream ->
                    file.writeBytes(stream.readBytes())

                    attachment.filePath = saveCaseAttachment(file, attachment.fileId, attachment.fileName)
                    val eventDetailsId = attachment.attachmentEventDetailId
                    val filePath = attachment.filePath
                    // The detail row is updated only when the attachment refers to a detail id
                    // above 0 and a stored path was returned. A missing row is skipped.
                    if (eventDetailsId > 0 && filePath != null) {
                        logInfo(DataManager::class.java, "Saving case attachment to database")
                        val attachmentDetailDao = dataManager.database.getAttachmentEventDetailDao()
                        val eventDetail = attachmentDetailDao.getById(eventDetailsId)
                        if (eventDetail != null) {
                            eventDetail.localFilePath = filePath
                            attachmentDetailDao.update(eventDetail)
                        }
                    }
                }
            } else {
                logErrorWithDefaults(CaseServiceApi::class.java, "Failed to download attachment, fileId: ${attachment.fileId}")
                if (fileResponse.reauthenticateIfUnauthorized() && retryCount == 0) {
                    downloadAttachment(attachment, retryCount + 1)
                    return
                }
                fileResponse.logResponseError()

                // Recursive retries each return on their own. This call returns after the retry
                // chain ends, without reporting whether the retry succeeded.
                if (retryCount <= 4) {
                    Thread.sleep(1000L * retryCount)
                    downloadAttachment(attachment, retryCount + 1)
                }
                return
            }
        } catch (e: Exception) {
            logError(e, "Failed to download attachment fileId: ${attachment.fileId}")
        }

        serviceGenerator.updateLogLevel()
    }

    /**
     * Both paths are canonicalised before the prefix check, so "." and ".." segments and links are
     * resolved first. For example, "/d/" plus "../x" becomes "/x", which does not start with "/d"
     * and is refused. A null directory becomes the current working directory.
     */
    private fun isInsideDirectory(file: File, directory: String?): Boolean {
        val base = File(directory.orEmpty()).canonicalFile.toPath()
        return file.canonicalFile.toPath().startsWith(base)
    }

    @Synchronized
    fun getAuthToken(): String {
        logInfo(CaseServiceApi::class.java, "Getting case authorization token")

        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return ""
                }

                else -> {}
            }

            val cachedToken: String? = userManager.caseToken
            // A cached token is reused while its exp has not passed, so a login request is made
            // only for a missing or expired token.
            if (cachedToken.isNullOrEmpty().not() && isTokenValid(cachedToken)) {
                return cachedToken!!
            }

            val dataManagerUsername = userManager.parentUsername
            val dataManagerPassword = userManager.parentUser.password ?: ""
            if (dataManagerUsername.isBlank()) {
                logInfo(CaseServiceApi::class.java, "Username is empty")
                return ""
            }

            if (dataManagerPassword.isBlank()) {
                logInfo(CaseServiceApi::class.java, "Password is empty")
                return ""
            }

            // The device ids and login type are handed to the service generator before the
            // authenticate call. A missing child user counts as device id 0.
            serviceGenerator.setBuildVersion(userManager.parentUser.deviceId, userManager.childUser?.deviceId ?: 0, userManager.isParentLoginType)

            logInfo(CaseServiceApi::class.java, "Sending authentication request to CaseService")
            with(serviceGenerator.caseService.authenticate(Credential(dataManagerUsername, dataManagerPassword)).execute()) {
                if (isSuccessful) {
                    // A successful response without a token field yields an empty string. That
                    // empty string is stored and returned just like a real token.
                    val token: String = body()?.get("token")?.asString ?: ""

                    userManager.caseToken = token
                    if (serviceGenerator.caseToken != token) {
                        serviceGenerator.caseToken = token
                    }

                    checkAdministratorRole(token)
                    return token
                }

                logResponseError()
            }
        } catch (e: Exception) {
            logError(e, "Failed to get token")
        }

        return ""
    }

    /**
     * Fetches the case list for a device, merges it with local data through
     * getCaseDataForCaseInfos, and returns it. It returns an empty list offline, for a deviceId of
     * 0 or less, on failure or on an exception.
     */
    fun fetchCaseInfoList(deviceId: Int, caseId: Long? = null, isCache: Boolean, retryCount: Int = 0): List<CaseInfo> {
        // With a caseId, only that case is fetched, and this check comes before the offline and
        // deviceId checks.
        caseId?.let { return fetchCaseInfo(0, it, isCache) }

        when (internetConnectivity.internetAvailable) {
            false -> {
                logInfo(CaseServiceApi::class.java, "No internet connection.")
                return emptyList()
            }

            else -> {}
        }

        when {
            deviceId > 0 -> {
                // The start time is now minus the configured age, in milliseconds, as UTC ISO
                // text. With an age of 86,400,000, the list starts one day back. An age of 0 means
                // no limit, and an empty string is sent.
                val utcStartTime = when (appSettings.caseSettings.maxCaseToDownloadAge) {
                    0L -> null
                    else -> formatEpochTime(
                        Date().time - appSettings.caseSettings.maxCaseToDownloadAge,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        utcTimeZone
                    )
                }
                val includeClosed = appSettings.caseSettings.downloadClosedCases

                return try {
                    logInfo(CaseServiceApi::class.java, "Sending case infos request, retryCount $retryCount")
                    serviceGenerator.setTraceLogLevel()
                    val response = serviceGenerator.caseService.getCaseInfos(deviceId, includeClosed, utcStartTime.orEmpty()).execute()
                    serviceGenerator.updateLogLevel()
                    if (response.isSuccessful) {
                        val cases = response.body()
                        if (cases == null) {
                            logInfo(CaseServiceApi::class.java, "Case infos response is null, deviceId: $deviceId")
                            return emptyList()
                        }

                        val deletedCases = dataManager.getDeletedCases()
                        // Cases the user deleted locally are dropped from the server list, so they
                        // are neither re-downloaded nor returned.
                        cases.removeAll { deletedCases.contains(it.caseId) }
                        getCaseDataForCaseInfos(cases, isCache)
                        return cases
                    }

                    logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get case info list deviceId: $deviceId, includeClosed: $includeClosed, utcStartTime: $utcStartTime")
                    if (response.reauthenticateIfUnauthorized() && retryCount == 0) {
                        // The repeat call's list is the value of the try expression and is
                        // returned as the result. A repeat happens only on a 401 with a successful
                        // token refresh at retry 0.
                        fetchCaseInfoList(deviceId, caseId, isCache, retryCount + 1)
                    } else {
                        response.logResponseError()
                        emptyList()
                    }
                } catch (e: Exception) {
                    logError(e, "Failed to get case info list deviceId: $deviceId, includeClosed: $includeClosed, utcStartTime: $utcStartTime")
                    serviceGenerator.updateLogLevel()
                    emptyList()
                }
            }
            else -> {
                logErrorWithDefaults(CaseServiceApi::class.java, "Getting case info deviceId: $deviceId must be greater than 0")
                return emptyList()
            }
        }
    }

    @Synchronized
    fun fetchCaseEvents(retryCount: Int, caseId: Long, startEventId: Long): List<CaseEvent> {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return ArrayList()
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Getting case events from server, caseId: $caseId, startEventId: $startEventId, retryCount: $retryCount")
            with(serviceGenerator.caseService.getCaseEvents(caseId, startEventId).execute()) {
                return when {
                    isSuccessful -> {
                        val caseEventsResponse = body()
                        // A null body, or a body whose event list is null, is logged and gives an
                        // empty list.
                        caseEventsResponse?.caseEvents ?: listOf<CaseEvent>().also {
                            logInfo(CaseServiceApi::class.java, "Case events response is null")
                        }
                    }

                    else -> {
                        logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get case events, caseId: $caseId, startEventId: $startEventId")
                        if (reauthenticateIfUnauthorized() && retryCount == 0) {
                            return fetchCaseEvents(retryCount + 1, caseId, startEventId)
                        }

                        logResponseError()
                        logServiceError(body()?.error)
                        listOf()
                    }
                }
            }
        } catch (e: Exception) {
            logError(e, "Failed to get case events caseId: $caseId, startEventId: $startEventId")
        }

        return ArrayList()
    }

    /**
     * Fetches the info of a single case and merges it with local data. A null caseId, a case
     * deleted locally, a null body or a failure give an empty list.
     */
    fun fetchCaseInfo(retryCount: Int = 0, caseId: Long? = null, isCache: Boolean): List<CaseInfo> {
        when (internetConnectivity.internetAvailable) {
            false -> {
                logInfo(CaseServiceApi::class.java, "No internet connection.")
                return emptyList()
            }

            else -> {}
        }

        when {
            dataManager.getDeletedCases().contains(caseId) -> {}
            else -> {
                caseId?.let { id ->
                    try {
                        logInfo(CaseServiceApi::class.java, "Getting case info from server for caseId: ${id.toString()}, retryCount: $retryCount")
                        val caseInfoResult = serviceGenerator.caseService.getCaseInfo(id).execute()
                        if (caseInfoResult.isSuccessful) {
                            val response = caseInfoResult.body()
                            when (response) {
                                null -> logInfo(CaseServiceApi::class.java, "Case info response is null, caseId: ${id.toString()}")
                                else -> {
                                    val cases = arrayListOf(response)
                                    getCaseDataForCaseInfos(cases, isCache)
                                    return cases
                                }
                            }
                        } else {
                            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get case info caseId: $id")
                            if (caseInfoResult.reauthenticateIfUnauthorized() && retryCount == 0) {
                                return fetchCaseInfo(retryCount + 1, caseId, isCache)
                            }

                            caseInfoResult.logResponseError()
                        }
                    } catch (e: Exception) {
                        logError(e, "Failed to get case info caseId: $id")
                    }
                }
            }
        }

        return emptyList()
    }

    /**
     * Brings each server case info and its local case into line. Cases missing locally are
     * downloaded whole. Cases whose event count differs get only the newer events. Each info's
     * workflowCase is then set, and the local status id is updated to the server status.
     */
    fun getCaseDataForCaseInfos(cases: List<CaseInfo>, isCache: Boolean) {
        // Cases are handled from the highest caseId to the lowest.
        cases.sortedByDescending { it.caseId }.forEach {
            // The local row is found by the server case id and then loaded in full by its local
            // id. A null result means the case has never been stored here.
            val workflowCase = dataManager.database.getCaseDao().getCase(it.caseId)?.let { local -> dataManager.getCaseById(local.id) }
            when {
                workflowCase == null -> {
                    it.workflowCase = fetchCase(0, it.caseId, false)
                }
                workflowCase.eventCount != it.eventCount -> {

                    val lastEvent = workflowCase.events.lastOrNull()
                    // Events are fetched after the last local event's server id. With 57 as the
                    // last one, the request starts at 58. A case with no events, or a last event
                    // without a server id, starts at 1.
                    val caseLastEventId = lastEvent?.serverEventId ?: 0L
                    val updatedEvents = fetchCaseEvents(0, workflowCase.serverCaseId, caseLastEventId + 1)
                    if (updatedEvents.isNotEmpty()) {
                        saveCaseEvents(updatedEvents, workflowCase.serverCaseId, workflowCase.id, isCache = isCache)
                    }

                    it.workflowCase = dataManager.database.getCaseDao().getCase(it.caseId)?.let { local -> dataManager.getCaseById(local.id) }
                    // After the merge the reloaded case is marked Opened when isCache is set, and
                    // NewData otherwise.
                    it.workflowCase?.caseStatus = when (isCache) {
                        true -> DataStatus.Opened.mask
                        else -> DataStatus.NewData.mask
                    }

                    dataManager.saveWorkflowCase(it.workflowCase)
                }

                else -> it.workflowCase = workflowCase
            }

            // The status the server reports wins. The local case is saved again only when its
            // statusId differs.
            if (it.workflowCase?.statusId != it.status) {
                it.workflowCase?.statusId = it.status
                dataManager.saveWorkflowCase(it.workflowCase)
            }
        }
    }

    @Synchronized
    fun fetchCaseTemplateId(templateRevision: Int, templateGuid: String?): Long {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return -1L
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Getting case templates, guid: $templateGuid revision: $templateRevision")
            templateGuid?.also { guid ->
                when (val templateContent = dataManager.getCaseTemplateContent(templateRevision, guid)) {
                    null -> {
                        with(
                            when {
                                // A positive revision asks for that revision. A revision of 0 or
                                // less asks by guid alone.
                                templateRevision > 0 -> serviceGenerator.caseService.getCaseTemplate(guid, templateRevision).execute()
                                else -> serviceGenerator.caseService.getCaseTemplate(guid).execute()
                            }
                        ) {
                            // A failed response has no body, so a server error also ends here with
                            // -1.
                            val caseTemplateJson = body() ?: return -1L

                            val content = CaseTemplateContent()
                            content.guid = guid
                            // The stored revision is taken from caseTemplate.revision in the
                            // response. That may differ from the revision asked for when it was 0.
                            // The whole JSON is kept as UTF-8 bytes, and storeAndAssignId gives
                            // the content its id.
                            content.revision = caseTemplateJson.getAsJsonObject("caseTemplate").get("revision").asString
                            content.json = caseTemplateJson.toString().toByteArray(Charsets.UTF_8)
                            content.storeAndAssignId(dataManager)

                            logInfo(CaseServiceApi::class.java, "Returning case template id")
                            return content.id
                        }
                    }

                    else -> {
                        return templateContent.id
                    }
                }
            }
        } catch (e: Exception) {
            logError(e, "Failed to get case template for guid: $templateGuid, revision: $templateRevision")
        }

        return -1
    }

    /**
     * Asks the server for the mute status of the given threads. It returns null when offline, on
     * failure or on an exception. A 401 is retried once after a token refresh, and there are no
     * delay-based retries.
     */
    fun getMuteStatuses(retryCount: Int = 0, mutedThreadIds: ArrayList<MuteStatus>): MuteStatusResult? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return null
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Getting mute statuses from server, retryCount: $retryCount")

            val response = serviceGenerator.caseService.getMuteStatus(mutedThreadIds).execute()
            if (response.isSuccessful) {
                val result = response.body()
                logServiceError(result?.error)
                return result
            }

            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get mute statuses from server")
            if (response.reauthenticateIfUnauthorized() && retryCount == 0) {
                return getMuteStatuses(retryCount + 1, mutedThreadIds)
            }
            response.logResponseError()
        } catch (e: Exception) {
            logError(e, "Failed to get mute statuses from server")
        }

        return null
    }

    /**
     * Asks for the online status of the given device ids. It returns null when offline, on failure
     * or on an exception. The failed response is logged before the 401 check, and a 401 is retried
     * once after a token refresh.
     */
    fun getOnlineStatuses(retryCount: Int = 0, foregroundChildren: IntArray): DeviceStatusResult? {
        try {
            when (internetConnectivity.internetAvailable) {
                false -> {
                    logInfo(CaseServiceApi::class.java, "No internet connection.")
                    return null
                }

                else -> {}
            }

            logInfo(CaseServiceApi::class.java, "Getting online status, deviceIds: ${foregroundChildren.joinToString()}, retryCount: $retryCount")

            val response = serviceGenerator.caseService.getOnlineStatus(foregroundChildren).execute()
            if (response.isSuccessful) {
                val result = response.body()
                logServiceError(result?.error)
                return result
            }

            logErrorWithDefaults(CaseServiceApi::class.java, "Failed to get device statuses from server: ${foregroundChildren.joinToString()}")
            response.logResponseError()
            if (response.reauthenticateIfUnauthorized() && retryCount == 0) {
                return getOnlineStatuses(retryCount + 1, foregroundChildren)
            }
        } catch (e: Exception) {
            logTraceWithDefaults(CaseServiceApi::class.java, "Failed to get device statuses from server: ${foregroundChildren.joinToString()}", e)
            logError(e, "Failed to get device statuses from server: ${foregroundChildren.joinToString()}")
        }

        return null
    }

    fun checkAdministratorRole(token: String) {
        try {
            val rolesJsonArray = decodeJwtPayload(token).asJsonObject.get("roles").asJsonArray
            for (roleJson in rolesJsonArray) {
                if (roleJson.asString == "GDAdministrator") {
                    break
                }
            }
        } catch (e: Exception) {
            logError(e)
        }
    }

    /**
     * Fills in missing creator data on the case and its events. A missing or 0 device id is
     * replaced with the parent user's device id and display name. A missing name is looked up from
     * the device id that is already there.
     */
    fun populateCreatedBy(workflowCase: WorkflowCase?, events: List<CaseEvent>) {
        logInfo(CaseServiceApi::class.java, "Making sure createdBy is populated")
        with(userManager) {
            if (workflowCase != null) {
                val caseCreatedByDeviceId = workflowCase.createdByDeviceId
                when {
                    caseCreatedByDeviceId == null || caseCreatedByDeviceId == 0L -> {
                        // Each return here leaves the whole method, not just this branch. If the
                        // parent's destination, numeric device id or name cannot be found, no
                        // event after this point is filled in either.
                        val parent = destinationHelper.findDestinationByIntId(parentUser.deviceId) ?: return
                        workflowCase.createdByDeviceId = parent.deviceId?.toLongOrNull() ?: return
                        workflowCase.createdBy = parent.displayName ?: return
                    }

                    // Only a blank name is filled in, and only when a destination exists for the
                    // stored device id. Otherwise the method returns.
                    workflowCase.createdBy.isNullOrBlank() ->
                        workflowCase.createdBy = destinationHelper.findDestinationById(workflowCase.createdByDeviceId)?.displayName ?: return
                }
            }

            for (event in events) {
                val eventCreatedByDeviceId = event.createdByDeviceId
                when {
                    eventCreatedByDeviceId == null || eventCreatedByDeviceId == 0L -> {
                        val parent = destinationHelper.findDestinationByIntId(parentUser.deviceId) ?: return
                        event.createdByDeviceId = parent.deviceId?.toLongOrNull() ?: return
                        event.createdBy = parent.displayName ?: return
                    }

                    event.createdBy.isNullOrBlank() ->
                        event.createdBy = destinationHelper.findDestinationById(event.createdByDeviceId)?.displayName ?: return
                }
            }
        }
    }

    /**
     * Refreshes the token when a response failed with 401. The cached token is cleared first so
     * getAuthToken logs in again instead of reusing it. Returns true only when a non-blank token
     * was obtained. Any other status returns false without a request.
     */
    fun Response<*>.reauthenticateIfUnauthorized(): Boolean {
        when {
            this.isSuccessful.not() && this.code() == 401 -> {
                logInfo(CaseServiceApi::class.java, "Starting reauthentication process")

                userManager.caseToken = null
                val authToken = getAuthToken()
                return authToken.isNotBlank()
            }
        }

        return false
    }

    /**
     * Stores the type-specific detail rows of one event, linking each to event.id. When isCache is
     * false, the generated row ids are copied back to the objects; when it is true they are not.
     * saveCaseEvents passes its isNew flag here as isCache.
     */
    fun saveEventDetails(event: CaseEvent, isCache: Boolean) {
        val eventDetails = event.details ?: return

        val typeName = event.typeName ?: CaseEventTypes.Undefined.name
        logInfo(CaseServiceApi::class.java, "Saving case event details to database, caseId: ${event.caseId.toString()}, detail type: $typeName, isCache: $isCache")

        // A null typeName is treated as Undefined, which matches no branch and stores nothing. An
        // unknown name throws from valueOf, and so does a detail object of the wrong class at the
        // casts below. saveCaseEvents catches and logs both.
        val eventType = CaseEventTypes.valueOf(typeName)
        when (eventType) {
            CaseEventTypes.Button -> {
                val details = eventDetails as ButtonEventDetail
                details.caseEventId = event.id

                val id = dataManager.database.getButtonEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = id
                }
            }

            CaseEventTypes.FieldValue -> {
                val details = eventDetails as FieldValueEventDetail
                details.caseEventId = event.id

                val detailId = dataManager.database.getFieldValueEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }

                // Each field value row gets the parent detail's row id, and the value is encrypted
                // with encryptValue just before its insert. decrypt is called on the same object
                // after the insert.
                details.fieldValues.forEach {
                    it.fieldValueEventDetailId = detailId
                    it.fieldValue = it.fieldValue?.let { value -> encryptValue(value) }

                    val fieldValueId = dataManager.database.getFieldValueEventFieldValueDao().insert(it)
                    if (!isCache) {
                        it.id = fieldValueId
                    }

                    it.decrypt()
                }
            }

            CaseEventTypes.Attachment -> {
                val details = eventDetails as AttachmentEventDetail
                // For an Upload subtype, a stored copy found by file id and name becomes the local
                // path. For a Remove subtype, the stored copy is removed by file id. Other
                // subtypes leave the files alone.
                when (event.subTypeId) {
                    CaseEventSubTypes.Upload.mask -> {
                        val attachment = findCaseAttachment(details.fileId, details.fileName)
                        if (!attachment.isNullOrBlank()) {
                            details.localFilePath = attachment
                        }
                    }

                    CaseEventSubTypes.Remove.mask -> removeCaseAttachment(details.fileId)
                }

                details.caseEventId = event.id
                // A missing typeId is derived from the detail's type text, so every stored
                // attachment detail has one.
                when (details.typeId) {
                    null -> details.typeId = getCaseAttachmentType(details.type).mask.toLong()
                }

                val id = dataManager.database.getAttachmentEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = id
                }
            }

            CaseEventTypes.Chat -> {
                val details = eventDetails as ChatEventDetail
                details.caseEventId = event.id
                // The chat text is encrypted for the insert and decrypt is called afterwards. The
                // destinations are then stored with the generated detail id, even when isCache
                // leaves the detail's own id unchanged.
                details.text = details.text?.let { encryptValue(it) }

                val detailId = dataManager.database.getChatEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }

                details.decrypt()

                details.destinations.forEach {
                    it.chatEventDetailId = detailId
                    val chatResult = dataManager.database.getChatEventDestinationDao().insert(it)
                    if (!isCache) {
                        it.id = chatResult
                    }
                }
            }

            CaseEventTypes.VideoCall -> {
                val details = eventDetails as VideoCallEventDetail
                details.caseEventId = event.id
                // The meeting id is encrypted with encryptValue before the insert, and
                // decryptValue is applied to the same field after it.
                details.meetingId = details.meetingId?.let { encryptValue(it) }

                val detailId = dataManager.database.getVideoCallEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }

                details.meetingId = details.meetingId?.let { decryptValue(it) }

                details.destinations.forEach {
                    it.videoCallEventDetailId = detailId
                    val videoCallResult = dataManager.database.getVideoCallEventDestinationDao().insert(it)
                    if (!isCache) {
                        it.id = videoCallResult
                    }
                }
            }

            CaseEventTypes.Custom -> {
                val details = eventDetails as CustomEventDetail
                details.caseEventId = event.id

                val detailId = dataManager.database.getCustomEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }

                details.fields.forEach { field ->
                    field.customEventDetailId = detailId
                    val id = dataManager.database.getCustomEventFieldDao().insert(field)
                    if (!isCache) {
                        field.id = id
                    }

                    field.fieldValues.forEach {
                        it.fieldId = id
                        it.fieldValue = it.fieldValue?.let { value -> encryptValue(value) }

                        val fieldValueId = dataManager.database.getCustomEventFieldValueDao().insert(it)
                        if (!isCache) {
                            it.id = fieldValueId
                        }
                        it.decrypt()
                    }
                }
            }

            CaseEventTypes.Notification -> {
                val details = eventDetails as NotificationEventDetail
                details.caseEventId = event.id

                val detailId = dataManager.database.getNotificationEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }

                details.destinations.forEach {
                    it.notificationEventDetailId = detailId

                    val destinationId = dataManager.database.getNotificationEventDestinationDao().insert(it)
                    if (!isCache) {
                        it.id = destinationId
                    }
                }

                // Acknowledgement bookkeeping runs only when isCache is false, which
                // saveCaseEvents gives for events from the server. It handles only Acknowledge
                // events with a request name and a caseId, whose stored request is found by caseId
                // and name. Any missing piece returns early.
                if (!isCache) {
                    val notificationDetail = event.details as? NotificationEventDetail ?: return
                    if (event.subTypeId != CaseEventSubTypes.Acknowledge.mask) {
                        return
                    }
                    val acknowledgeRequestName = notificationDetail.acknowledgeRequest ?: return
                    val caseId = event.caseId ?: return

                    val acknowledgeDatabase = notificationAcknowledgeService.database
                    val request = acknowledgeDatabase.getNotificationAcknowledgeRequestDao()
                        .getByEventAndReference(caseId, acknowledgeRequestName) ?: return

                    // When the stored request says not all devices need to acknowledge, its device
                    // list is cleared, so the request is deleted below. An empty or unreadable
                    // request JSON is skipped by runCatching and the device list is kept.
                    runCatching {
                        val requestJson = String(request.acknowledgeRequest ?: ByteArray(0), Charsets.UTF_8)
                        if (!requestJson.isBlank()) {
                            val acknowledgeRequest = JsonHelper.caseGson().fromJson(requestJson, AcknowledgeRequest::class.java)
                            val name = acknowledgeRequest.name
                            logInfo(NotificationAcknowledgeRequestService::class.java, "Acknowledge request acknowledged for: $name by: ${event.createdByDeviceId}")
                            val onNotReceivedAcknowledge = acknowledgeRequest.onNotReceivedAcknowledge
                            if (onNotReceivedAcknowledge != null && !onNotReceivedAcknowledge.allNeedToAcknowledge) {
                                logInfo(NotificationAcknowledgeRequestService::class.java, "Removing acknowledge request for: ${acknowledgeRequest.name}")
                                request.requestedDeviceIds = null
                            }
                        }
                    }

                    // The stored list is device ids joined by ", ", the same separator
                    // joinToString writes below. Entries that are not numbers are dropped. For
                    // example, "11, 12, 13" acknowledged by device 12 is stored again as "11, 13".
                    val requestedDeviceIds = request.requestedDeviceIds
                    val remainingDeviceIds: MutableList<Long> = if (requestedDeviceIds != null) {
                        requestedDeviceIds.split(", ").mapNotNull { it.toLongOrNull() }.toMutableList()
                    } else {
                        ArrayList()
                    }
                    // The acknowledging device no longer needs to acknowledge
                    remainingDeviceIds.removeAll { it == event.createdByDeviceId }

                    // While devices remain, the request is updated and kept. Only when none remain
                    // is it deleted and its scheduled work cancelled.
                    if (remainingDeviceIds.isNotEmpty()) {
                        request.requestedDeviceIds = remainingDeviceIds.joinToString()
                        acknowledgeDatabase.getNotificationAcknowledgeRequestDao().update(request)
                        return
                    }

                    logInfo(NotificationAcknowledgeRequestService::class.java, "Removing acknowledge request for: ${request.name}")
                    acknowledgeDatabase.getNotificationAcknowledgeRequestDao().delete(request)
                    val workerUuid = request.workerUuid
                    // The worker id is parsed as a UUID. A malformed id, or a failure to cancel,
                    // is caught by runCatching, and the request stays deleted.
                    if (!workerUuid.isNullOrBlank()) {
                        runCatching {
                            WorkManager.getInstance(notificationAcknowledgeService.context)
                                .cancelWorkById(UUID.fromString(workerUuid))
                        }
                    }
                }
            }

            CaseEventTypes.Metrics -> {
                val details = eventDetails as MetricsEventDetail
                details.caseEventId = event.id

                val detailId = dataManager.database.getMetricsEventDetailDao().insert(details)
                if (!isCache) {
                    details.id = detailId
                }
            }

            else -> {}
        }
    }

    /**
     * Stores events under a local case row, in order of createdTime. isNew marks them as pending
     * uploads with their server ids cleared. isCache marks downloaded events as Opened. Otherwise
     * they are Downloaded. childCaseId is the server case id, and 0 for a case not yet sent.
     */
    fun saveCaseEvents(
        events: List<CaseEvent>,
        childCaseId: Long,
        localCaseId: Long,
        isNew: Boolean = false,
        isCache: Boolean = false,
    ) {
        logInfo(CaseServiceApi::class.java, "Saving events for case $childCaseId to database")
        // Events are inserted in createdTime order. A failure in one event is logged and does not
        // stop the rest.
        events.sortedBy { e -> e.createdTime }.forEach {
            runCatching {
                with(it) {
                    this.localCaseId = localCaseId
                    // caseId is null when no server case id is known (the events of a case not
                    // yet sent). Those events are linked only through localCaseId.
                    caseId = if (childCaseId != 0L) childCaseId else null
                    eventStatus = DataStatus.Downloaded.mask
                }

                // Any earlier row with the same client id is removed first, so re-saving pending
                // or refreshed events replaces them instead of duplicating them.
                deleteCachedCaseEvent(it)

                // New events need typeId and subTypeId taken from their names, which must be
                // present and match the enum constants. Otherwise the exception is caught by
                // runCatching and that event is skipped.
                when (isNew) {
                    true -> {
                        it.serverEventId = 0L
                        it.typeId = CaseEventTypes.valueOf(it.typeName!!).mask
                        it.subTypeId = CaseEventSubTypes.valueOf(it.subTypeName!!).mask
                        it.eventStatus = DataStatus.PendingUpload.mask
                    }
                    else -> if (isCache) {
                        it.eventStatus = DataStatus.Opened.mask
                    }
                }

                it.id = dataManager.database.getCaseEventDao().insert(it)
                // Chat events written by this device are marked as viewed. This happens before
                // saveEventDetails, so the stored chat detail carries the flag.
                if (it.createdByDeviceId == dataManager.getDeviceId().toLongOrNull()) {
                    (it.details as? ChatEventDetail)?.isViewed = 1
                }
                // isNew is passed as saveEventDetails' isCache argument. For pending events the
                // detail ids are not copied back and acknowledgement handling is skipped. For
                // server events both happen, whatever isCache was here.
                saveEventDetails(it, isNew)
                // After storing, a pending event's in-memory type ids, case id and server event id
                // are cleared again, so only the stored row carries the values set above.
                if (isNew) {
                    it.typeId = null
                    it.subTypeId = null
                    it.caseId = 0L
                    it.serverEventId = 0L
                }
            }.onFailure { e -> logError(e, "Error saving case event for caseId: $childCaseId") }
        }
    }

    /**
     * Stores a case with its events. For a server copy the ids are kept. With isNew it becomes a
     * pending upload that gets a fresh local row. With isCache it is marked Opened. A null case is
     * ignored.
     */
    fun saveCaseToDatabase(childCase: WorkflowCase?, isNew: Boolean = false, isCache: Boolean = false) {
        childCase?.let {
            logInfo(CaseServiceApi::class.java, "Saving case ${it.id} to database")
            it.caseStatus = DataStatus.Downloaded.mask

            val clientId = childCase.clientId
            // Rows with the same client id are deleted first, so storing the same case again, for
            // example after another failed send, replaces its row.
            val rowsDeleted = when {
                clientId.isNullOrBlank().not() -> dataManager.database.getCaseDao().deleteByClientId(clientId!!)
                else -> 0
            }

            if (rowsDeleted > 0) {
                logInfo(CaseServiceApi::class.java, "Deleting cached case: clientId: $clientId, rowsDeleted: $rowsDeleted")
            }

            // A new case gets id 0 so the insert creates a new row. serverCaseId 0 makes its
            // events store a null caseId. It is marked pending and Opened, and its template id
            // comes from the locally stored template content, with 0 when none is found.
            if (isNew) {
                with(childCase) {
                    id = 0
                    serverCaseId = 0L
                    caseStatus = DataStatus.PendingUpload.mask
                    statusId = CaseStatusTypes.Opened.mask

                    val templateGuid = templateGuid.toString()
                    val templateContent = dataManager.getCaseTemplateContent(templateRevision, templateGuid)
                    templateId = templateContent?.id ?: 0L
                }
            }

            if (isCache) {
                childCase.caseStatus = DataStatus.Opened.mask
            }

            // The event count is stored with the case. getCaseDataForCaseInfos compares it with
            // the server's count to decide whether to fetch newer events.
            childCase.eventCount = childCase.events.count()
            childCase.userId = dataManager.getUserId()
            childCase.id = dataManager.database.getCaseDao().insert(childCase)

            // Events are stored after the case, because they need its generated row id and the
            // server case id as they stand after the isNew reset.
            saveCaseEvents(childCase.events, childCase.serverCaseId, childCase.id, isNew, isCache)

            // After storing, the in-memory case keeps its new row id only in cacheId, which
            // sendCase reports for offline and failed sends. Its id, serverCaseId, templateId and
            // statusId are cleared again.
            if (isNew) {
                with(childCase) {
                    cacheId = id
                    id = 0
                    serverCaseId = 0L
                    templateId = 0L
                    statusId = null
                }
            }
        }
    }
}
