/*
 * Runs one sync pass of queued local work against the case server while holding sendMutex. It
 * refreshes cases, resends each pending case, calls afterSync, sends pending events per case, then
 * retries failed attachment uploads and refreshes cases again. The steps run in this order, one
 * item at a time, and a failed case resend ends the pass. Exceptions other than cancellation are
 * logged, not thrown.
 */
package com.gd.ebridge.network

import com.gd.ebridge.helpers.isTimestampStale
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.utils.logInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

private suspend fun CaseServiceApi.runSyncCase(
    scope: CoroutineScope,
    afterSync: (() -> Unit)?
) {
    // When offline it returns before locking, so nothing is sent and afterSync is not called.
    if (!internetConnectivity.isConnected) {
        logInfo(scope::class.java, "No internet connection")
        return
    }

    // The lock keeps sync passes, and other holders of sendMutex, from sending at the same time.
    sendMutex.withLock {
        try {

            // fetch cases from server first
            fetchCases(dataManager.deviceId.toInt())

            // Sync pending cases sequentially
            val pendingCases = dataManager.pendingUploadCases
            logInfo(scope::class.java, "Syncing ${pendingCases.size} pending cases")
            pendingCases.forEach { wc ->

                // Validate retry expiration
                // Find the creation event timestamp
                val openEvent = dataManager.database.getCaseEventDao()
                    .getEventsForCase(wc.id)
                    .firstOrNull {
                        it.typeId == CaseEventTypes.CaseStatus.mask &&
                                it.subTypeId == CaseEventSubTypes.Open.mask
                    }
                // createdTime comes from the case's first CaseStatus/Open event and is null if
                // there is none.
                val createdTime = openEvent?.createdTime
                val isExpiredVal =
                    isTimestampStale(appSettings.retrySettings.expiryTime, createdTime)
                // Expired cases are skipped before the delete step, so their local copy stays.
                if (isExpiredVal) {
                    logInfo(
                        scope::class.java,
                        "Retry time expired, not retrying cached case to server, localId: ${wc.id}."
                    )
                    return@forEach
                }

                // Save server case ID before deleting local copy
                val currentServerCaseId = wc.serverCaseId

                // The local copy is deleted before the case is resent.
                dataManager.deleteCase(wc, false)

                // Because forEach and withLock are inline, this return leaves runSyncCase itself,
                // skipping later cases, afterSync, events and attachments.
                if (!syncCaseWithServer(wc, currentServerCaseId)) {
                    return
                }
            }

            afterSync?.invoke()

            // Sync pending case events sequentially
            val pendingCaseEvents = dataManager.pendingUploadCaseEvents
            logInfo(scope::class.java, "Syncing ${pendingCaseEvents.size} pending events")
            // Groups with a null caseId are skipped; each case's events go out in one call with
            // server id 0.
            pendingCaseEvents.groupBy { it.caseId }.forEach { (caseId, events) ->
                caseId?.let {

                    // cached events
                    val caseEventResults = sendEvent(
                        caseServerId = 0,
                        events = events,
                        consumeErrors = true
                    )

                    // send acknowledgement to the notification service
                    if (caseEventResults.isNotEmpty() &&
                        caseEventResults.none { res -> res.error?.code != (0) }
                    ) {

                        // Acknowledging needs a non-empty result list whose every error has code
                        // 0; a null error counts as failure, so codes [0, 0] pass and [0, 5] do
                        // not.
                        val caseInfo = dataManager.getCaseTemplate(caseId)

                        if (!caseInfo.guid.isNullOrBlank()) {

                            notificationAcknowledgeService.acknowledge(
                                events = events,
                                caseId = caseId,
                                caseInfo = caseInfo
                            )
                        }
                    }
                }
            }

            // sync pending attachments
            if (!uploadMutex.isLocked) {

                // This block runs only while uploadMutex is not held, so these retries don't
                // overlap another upload.
                val events = dataManager.eventsWithoutFailedUploads

                for (eventWithFiles in events) {
                    logInfo(
                        scope::class.java,
                        "Uploading pending file upload: ${eventWithFiles.fileId}"
                    )
                    val success = uploadCaseAttachment(
                        deviceId = eventWithFiles.childUserDeviceId,
                        userFileId = eventWithFiles.fileId.toString(),
                        file = null,
                        name = eventWithFiles.fileName,
                        pendingReplayCaseId = eventWithFiles.caseId
                    )
                    if (success) {
                        // if file has been uploaded successfully, remove it from the failed uploads
                        dataManager.database.getAttachmentDao()
                            .deleteFailedUpload(eventWithFiles.fileId)
                    }
                }

                // This second fetch happens only when the upload branch ran.
                fetchCases(dataManager.deviceId.toInt())
            }
        } catch (ex: Exception) {
            // Rethrowing CancellationException lets coroutine cancellation propagate instead of
            // being logged as a sync failure.
            if (ex is CancellationException) throw ex
            logError(ex, "Failed to sync case with server")
        }
    }
}
