/*
 * Sends outgoing messages and retries failed ones, keeping each receiver's stored row in step with
 * the server. A new send saves one row per receiver and sends one request that covers all of them.
 * It then uploads the attachment files and writes the transaction id, the file ids and the status
 * back to each row. The status moves from "database" to "text_sent" to "done". The retry path
 * reads failed rows and resumes from the step their status names. Both entry points run on the IO
 * dispatcher under one shared Mutex, so a send and a retry never interleave. Progress is reported
 * through local broadcasts.
 */
package com.gd.ebridge.retrofitapi.ebridge

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.features.signalrhub.TrackingTrip
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.isTimestampStale
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.ebridge.request.FileName
import com.gd.model.ebridge.request.RecipientDeviceId
import com.gd.model.ebridge.request.SendMessageRequest
import com.gd.model.ebridge.response.SendMessageResponse
import com.gd.model.ebridge.response.UploadAttachmentResponse
import com.gd.model.entity.Destination
import com.gd.model.entity.EbridgeMessage
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.applicationScope
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import com.gd.utils.sharedpreferences.AppSettings
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.RequestBody.Companion.asRequestBody

class EbridgeMessageSendHelper(
    private val context: Context,
    private val database: Database,
    private val userManager: UserManager,
    private val serviceGenerator: ServiceGenerator,
    private val ebridgeHelper: EbridgeHelper,
    private val destinationHelper: DestinationHelper,
    private val appSettings: AppSettings
) {
    /**
     * Shared by sendTextAndFilesTransaction and retryFailedMessages. Each of them holds this lock
     * for its whole run, so rows and the shared message object are changed by one run at a time.
     */
    private val mutex = Mutex()
    private val draftMsg = DraftMsg.getInstance(context)
    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Returns at once. The work runs later in applicationScope and waits for any send or retry
     * already holding the mutex.
     */
    fun sendTextAndFilesTransaction(message: EbridgeMessage, trackingDestination: Destination?) {
        applicationScope.launch(Dispatchers.IO) {
            // if there is already a transaction being sent, then wait until it finishes
            mutex.withLock {
                prepareToSendTextAndFilesTransaction(message, trackingDestination)
            }
        }
    }

    /**
     * Steps run in this order: broadcast the start, save the rows, clear the draft, send, then
     * apply the response to the rows. A null response ends the run early and leaves the rows in
     * "database" status for retryFailedMessages.
     */
    private suspend fun prepareToSendTextAndFilesTransaction(
        message: EbridgeMessage,
        trackingDestination: Destination?
    ) {
        AppStatus.broadcastStartSendingMessage(broadcastManager)
        AppStatus.broadcastSignOn(broadcastManager, "Sending message...")

        // For example, "7;9" gives ["7","9"]. An empty string gives a single empty id.
        val receiverDeviceIds = message.selectedDestinationIds.split(";")
        val currentUser = userManager.currentUser
        val senderDestination = destinationHelper.findDestinationByIntId(currentUser.deviceId)
        val receiverDestinationList = destinationHelper.getDestinationsByStringIds(receiverDeviceIds)

        var trackingTrip: TrackingTrip? = null

        // The ETA is added to the subject before the rows are saved, so every stored row and the
        // request carry it. Only receivers that report hasTracking join the trip.
        if (message.enableTracking == 1 && trackingDestination != null) {
            appendEtaToSubject(message, trackingDestination)
            val trackedDestinations = receiverDestinationList.filter { it.hasTracking() }
            trackingTrip =
                TrackingTrip(trackedDestinations, trackingDestination).apply {
                    prepareTracking(context)
                }
        }

        // empty text is replaced with "<<Empty>>"
        val trimmedBody = message.body?.trim()
        // For example, " hi\nthere " is stored as "hi\r\nthere". Null or whitespace-only text
        // becomes the placeholder.
        message.body = if (trimmedBody.isNullOrBlank()) "<<Empty>>" else trimmedBody.replace(
            "\n",
            "\r\n"
        )
        if (message.subject.isNullOrBlank()) message.subject = "<<Empty>>"

        // The text counts as row 1 and each attachment adds one row, so two attachments give 3.
        message.totalRows = message.attachments.size + 1
        message.senderDeviceName =
            senderDestination?.displayName ?: userManager.parentUsername
        message.senderDeviceId = senderDestination?.deviceId ?: currentUser.userId.toString()
        message.direction = 0
        message.status = "database"

        // save a new transaction and its attachments in the database for a message send to multiple users (a group)
        val receiverIdToMessageIdMap: HashMap<String, Long> = HashMap()
        // Read once before the loop, because the loop overwrites message.enableTracking for each
        // receiver. Without this, a non-tracking receiver would turn tracking off for every
        // receiver after it.
        val hasTracking = message.enableTracking == 1

        // The same message object is inserted once per receiver, and its receiver fields are
        // overwritten on each pass. After the loop it holds the values of the last receiver.
        for (receiverDestination in receiverDestinationList) {
            EbridgeMessageSendHelper::class.java.logInfo(
                "Saving message to database, messageId: ${message.transactionId}, receiverDeviceId: ${receiverDestination.deviceId}",
                null
            )
            message.receiverDeviceName = receiverDestination.displayName
            message.receiverDeviceId = receiverDestination.deviceId
            message.enableTracking =
                if (hasTracking && receiverDestination.deviceId == trackingDestination?.deviceId) 1 else 0
            // The row is stored with the encrypted form, and the object is decrypted again right
            // after. The next receiver's insert and the later send request then see the same state
            // as before this iteration.
            message.encrypt()
            val msgId = database.getEbridgeMessageDao().insert(message)
            message.decrypt()
            // Only receivers whose insert returned a positive id are added to the map, so they are
            // the only ones named in the send request. With duplicate receiver ids the map keeps
            // the id of the last insert.
            if (msgId > 0) {
                message.receiverDeviceId?.let { receiverIdToMessageIdMap[it] = msgId }
                // save a attachments of the new transaction to the database
                EbridgeMessageSendHelper::class.java.logInfo(
                    "Saving attachments of messageId $msgId to database.",
                    null
                )
                // The same attachment objects get each receiver's msgId in turn before insertAll
                // is called for that receiver.
                message.attachments.forEachIndexed { index, attachment ->
                    attachment.messageId = msgId
                    // the text is row 1, attachments follow from row 2
                    attachment.rowNumber = (index + 2).toString()
                    val file = File(attachment.path ?: "")
                    attachment.fileName = file.name

                    // Letters and digits after the last dot match. "scan.pdf" gives "PDF",
                    // "photo.JPG" gives "JPG", and names without a dot give "".
                    val pattern = Pattern.compile("\\.[0-9a-zA-Z]+$")
                    // Get the filetype from the filename extension.
                    val matcher = pattern.matcher(attachment.path ?: "")
                    attachment.extension =
                        if (matcher.find()) {
                            // group() includes the leading dot, and substring(1) removes it.
                            matcher.group().uppercase(Locale.getDefault()).substring(1)
                        } else {
                            ""
                        }
                }
                database.getAttachmentDao().insertAll(message.attachments)
            }
        }
        // Lists refresh here to show the new rows while they are still in "database" status.
        AppStatus.broadcastMessageLog(broadcastManager, "refreshMessage")

        // The draft is cleared before the network call. After a failed send, the message therefore
        // survives only as saved rows for retryFailedMessages.
        draftMsg.clearDraft()
        draftMsg.setWasMessageDiscarded(true)

        // The receivers are the map keys, so their order follows the HashMap, not the order of
        // selectedDestinationIds.
        val response = sendMessage(message, receiverIdToMessageIdMap.keys.toList())

        // Null means the send call threw or returned null, and the rows keep their "database"
        // status.
        if (response == null) {
            AppStatus.broadcastSignOn(broadcastManager, "Failed to send message!")
            AppStatus.broadcastSignOnStatus(broadcastManager)
            return
        }

        // The success branch refreshes the message log again, because handleResponse has changed
        // the row statuses.
        val success = handleResponse(response, receiverIdToMessageIdMap, trackingTrip)

        if (success) {
            AppStatus.broadcastMessageLog(broadcastManager, "refreshMessage")
            AppStatus.broadcastSignOn(broadcastManager, "Message Sent")
        } else {
            AppStatus.broadcastSignOn(broadcastManager, "Failed to send message!")
        }
        AppStatus.broadcastSignOnStatus(broadcastManager)
    }

    /**
     * Resumes each failed row by status. A "database" row is sent again, and a "text_sent" row
     * only re-uploads its files. Any other status skips the resend and the upload but still gets a
     * status check and an update.
     */
    fun retryFailedMessages() {
        applicationScope.launch(Dispatchers.IO) {
            mutex.withLock {
                val failedMessages = database.getEbridgeMessageDao().getFailedMessages()
                for (message in failedMessages) {
                    // Rows whose creation time isTimestampStale judges outside the
                    // retryUnsentMessagesTime setting are left untouched and are not updated.
                    if (isTimestampStale(appSettings.messagesSettings.retryUnsentMessagesTime, message.createdTime)) {
                        javaClass.logInfo(
                            "Retry time expired, not retrying failed message, localId: ${message.id}.",
                            null
                        )
                        continue
                    }
                    javaClass.logInfo(
                        "Retrying failed message, localIdL: ${message.id}, transactionId: ${message.transactionId}.",
                        null
                    )

                    // Rows from the database are in encrypted form. They are decrypted for sending
                    // and encrypted again before the row update.
                    message.decrypt()
                    // Attachments are loaded by the local row id, because the failed-message query
                    // returns the message rows without them.
                    message.attachments =
                        database.getAttachmentDao().findByMessageId(message.id).toMutableList()

                    when (message.status) {
                        "database" -> retrySendMessage(message)

                        "text_sent" -> retryUploadMessageAttachments(message)
                    }

                    // The row is encrypted again here, right before the update, so it is stored in
                    // the same form as at insert.
                    ebridgeHelper.getMessageStatuses(arrayListOf(message))
                    message.encrypt()
                    database.getEbridgeMessageDao().update(message)
                    AppStatus.broadcastMessageLog(broadcastManager, "refreshMessage")
                }
            }
        }
    }

    /**
     * Each stored row belongs to one receiver, so the request names only that row's
     * receiverDeviceId. A null id is sent as "".
     */
    private suspend fun retrySendMessage(message: EbridgeMessage) {
        // try sending the message
        val errorMsg = "Failed to retry sending the message!"

        val receiverDeviceId = message.receiverDeviceId
        val sendMessageRequest = buildSendMessageRequest(message, listOf(receiverDeviceId ?: ""))

        EbridgeMessageSendHelper::class.java.logInfo(
            "Retrying to send the message, requestId: ${sendMessageRequest.requestId}.",
            null
        )

        val response = try {
            val result =
                serviceGenerator.ebridgeService.sendMessages(listOf(sendMessageRequest))
            // we expect only one response
            result?.firstOrNull()
        } catch (e: Exception) {
            javaClass.logErrorWithDefaults(errorMsg)
            EbridgeMessageSendHelper::class.java.logTraceWithDefaults(errorMsg, e)
            null
        }

        if (response == null) {
            javaClass.logErrorWithDefaults(errorMsg)
        } else {
            javaClass.logInfo(
                "Message sent, localId: ${message.id}, transactionId: ${response.id}.",
                null
            )
            // The response's attachments are matched to local ones by fileName. An attachment
            // without a match gets a null fileId.
            message.transactionId = response.id

            for (attachment in message.attachments) {
                val fileResponse =
                    response.attachments.firstOrNull { it.fileName == attachment.fileName }
                attachment.fileId = fileResponse?.fileId
            }
            // Stored now, so a later retry of a failed upload uploads against these file ids.
            database.getAttachmentDao().updateAll(ArrayList(message.attachments))

            // The status is set before the upload attempt. If any upload fails, the row stays
            // "text_sent", and the next retry goes straight to retryUploadMessageAttachments.
            message.status = "text_sent"
            retryUploadMessageAttachments(message)

            // Tracking restarts only when the receiver still has tracking and this row was the
            // tracked one at send time.
            val receiverDestination = destinationHelper.findDestinationByDeviceId(message.receiverDeviceId)

            // tracking - this should be the only receiver in the list
            if (receiverDestination?.hasTracking() == true && message.enableTracking == 1) {
                appendEtaToSubject(message, receiverDestination)
                TrackingTrip(listOf(receiverDestination), receiverDestination)
                    .startTracking(context, response.id)
            }
        }
    }

    /**
     * Uploads each attachment against its stored fileId, with a null fileId sent as 0. The status
     * becomes "done" only when every upload succeeds. A missing or empty path returns at once:
     * later attachments are skipped and the status is left as it was.
     */
    private suspend fun retryUploadMessageAttachments(message: EbridgeMessage) {
        val errorMsg = "Failed to retry upload message attachments!"
        var allFilesSuccess = true
        EbridgeMessageSendHelper::class.java.logInfo(
            "Retrying to upload attachments for message",
            null
        )
        for (attachment in message.attachments) {
            val fileName = attachment.path

            if (fileName.isNullOrEmpty() || !File(fileName).exists()) {
                javaClass.logErrorWithDefaults("Failed to upload file to server. File does not exist.")
                return
            }
            val response = try {
                val file: File = File(fileName)
                javaClass.logInfo(
                    "Uploading attachment to server, fileId: ${attachment.fileId}.",
                    null
                )
                val result: List<UploadAttachmentResponse>? = serviceGenerator
                    .ebridgeService
                    .uploadAttachment(attachment.fileId ?: 0, file.asRequestBody())

                // we expect only one response
                result?.firstOrNull()
            } catch (e: Exception) {
                javaClass.logErrorWithDefaults(errorMsg)
                EbridgeMessageSendHelper::class.java.logTraceWithDefaults(errorMsg, e)
                null
            }

            // An empty attachments list counts as all uploaded. A null response is handled
            // separately in the next check.
            val allUploaded = response?.attachments?.all { it.serverStatus == "Uploaded" }
            if (response == null || allUploaded == false) {
                allFilesSuccess = false
                javaClass.logErrorWithDefaults(errorMsg)
            } else {
                javaClass.logInfo(
                    "File sent, message localId: ${message.id}, "
                            + "transactionId: ${message.transactionId}, row: ${attachment.rowNumber}.",
                    null
                )
            }
        }

        //if all files uploaded successfully, update the file status
        if (allFilesSuccess) {
            message.status = "done"
        }

    }

    /**
     * Applies one receiver's send response to that receiver's row and returns true only when the
     * row reaches "done". A blank transaction id puts the row back to "database" so it is sent
     * again. For example, two attachments both reported "Uploaded" give "done" and true. If one is
     * not uploaded, the row becomes "text_sent" and the method returns false. A response with no
     * attachments also gives "done".
     */
    private suspend fun updateMessageText(
        message: EbridgeMessage,
        response: SendMessageResponse,
        trackingTrip: TrackingTrip?
    ): Boolean {
        message.transactionId = response.id

        val allFilesSuccess = response.attachments.all { it.serverStatus == "Uploaded" }
        var success = false

        // text sent successfully, update the link
        if (message.transactionId.isNullOrBlank()) {
            message.status = "database"
        } else {
            // Tracking starts only if this response's recipients include the trip's tracking
            // destination. The response for any other receiver leaves the trip alone.
            if (trackingTrip != null && response.to.any { it.deviceId == trackingTrip.trackingDestination?.deviceId }) {
                trackingTrip.startTracking(context, message.transactionId)
            }

            // update the attachments in the database
            EbridgeMessageSendHelper::class.java.logInfo(
                "Updating attachments of messageId ${message.transactionId} in database.",
                null
            )

            // The row passed in comes from getById, so its attachments are loaded by the local id
            // before file ids are assigned.
            message.attachments =
                database.getAttachmentDao().findByMessageId(message.id).toMutableList()

            for (attachment in message.attachments) {
                attachment.transactionId = message.transactionId
                val fileResponse =
                    response.attachments.firstOrNull { it.fileName == attachment.fileName }
                attachment.fileId = fileResponse?.fileId
            }
            database.getAttachmentDao().updateAll(ArrayList(message.attachments))

            if (allFilesSuccess) {
                message.status = "done"
                success = true
            } else {
                message.status = "text_sent"
            }
        }
        ebridgeHelper.getMessageStatuses(arrayListOf(message))
        database.getEbridgeMessageDao().update(message)

        return success
    }


    /**
     * Each response is matched to a saved row through the device id of its first recipient. The
     * result is true only when every matched row reaches "done".
     */
    private suspend fun handleResponse(
        response: List<SendMessageResponse>,
        receiverIdToMessageIdMap: HashMap<String, Long>,
        trackingTrip: TrackingTrip?,
    ): Boolean {
        var success = true

        for (sendMessageResponse in response) {
            // find the messageId from the database from the receiverDeviceIds
            val msgId =
                receiverIdToMessageIdMap[sendMessageResponse.to.first().deviceId]
            val messageResponse =
                database.getEbridgeMessageDao().getById(msgId)

            if (messageResponse != null) {
                // Every response is passed to updateMessageText, also after a failed update, so
                // each receiver's row gets its status.
                success = updateMessageText(messageResponse, sendMessageResponse, trackingTrip) && success
            }
        }
        return success
    }

    /**
     * Uploads each file that the send responses list, finding its local path by fileName. If no
     * upload is missing, thrown or unreported, each response's attachments are replaced with those
     * from the upload result that has the same id. A response with no such match gets an empty
     * list, and updateMessageText then counts that as all uploaded.
     */
    private suspend fun uploadMessageAttachments(
        message: EbridgeMessage,
        response: List<SendMessageResponse>
    ): List<SendMessageResponse> {
        val errorMsg = "Failed to upload message attachments!"
        EbridgeMessageSendHelper::class.java.logInfo(
            "Uploading attachments for message",
            null
        )
        var attachmentResponse: List<UploadAttachmentResponse>? = null
        // Set when an upload throws or does not report its file as uploaded, so a later
        // successful upload cannot hide the failure.
        var uploadFailed = false
        // Flattening covers every receiver's response. A file listed in several responses is
        // uploaded once for each of them.
        val attachmentsList = response.map { it.attachments }.flatten()

        for (attachment in attachmentsList) {
            try {
                val messageAttachment =
                    message.attachments.firstOrNull { it.fileName == attachment.fileName }
                val file = messageAttachment?.path?.let { File(it) }
                // A missing local file is skipped without setting uploadFailed.
                if (file == null || !file.exists()) {
                    javaClass.logErrorWithDefaults("Failed to upload file to server. File does not exist.")
                    continue
                }

                javaClass.logInfo(
                    "Uploading attachment to server, fileId: ${attachment.fileId}.",
                    null
                )
                // Each upload overwrites the previous result, so only the last upload's response
                // is used for the mapping below.
                attachmentResponse = serviceGenerator.ebridgeService
                    .uploadAttachment(attachment.fileId, file.asRequestBody())
                if (attachmentResponse?.any { r -> r.attachments.any { it.fileId == attachment.fileId && it.serverStatus == "Uploaded" } } != true)
                    uploadFailed = true
            } catch (e: Exception) {
                uploadFailed = true
                javaClass.logErrorWithDefaults(errorMsg)
                EbridgeMessageSendHelper::class.java.logTraceWithDefaults(errorMsg, e)
            }
        }

        // No upload returned, or one failed, so the send response is passed on unchanged and its
        // own server statuses decide the outcome.
        if (attachmentResponse == null || uploadFailed) {
            javaClass.logErrorWithDefaults(errorMsg)
            return response
        }

        return response.map {
            val responseAttachments = attachmentResponse?.find { r -> r.id == it.id }?.attachments
            it.copy(attachments = responseAttachments ?: emptyList())
        }
    }

    private fun appendEtaToSubject(message: EbridgeMessage, destination: Destination) {
        // If the context is not MainApplication, the current position is passed as empty strings.
        val application = context as? MainApplication
        val latitude = application?.gpsTracker?.latitude?.toString() ?: ""
        val longitude = application?.gpsTracker?.longitude?.toString() ?: ""

        val etaSeconds =
            SignalrServiceHub.getEtaSimple(
                latitude,
                longitude,
                destination.latitude ?: "",
                destination.longitude ?: ""
            ).toIntOrNull()

        if (etaSeconds != null) {
            // 125 seconds gives "(ETA: 2min)" (integer division) and 45 seconds gives "(ETA:
            // 45sec)". A non-numeric result from getEtaSimple leaves the subject unchanged.
            val etaText =
                if (etaSeconds >= 60) {
                    "(ETA: ${etaSeconds / 60}min)"
                } else {
                    "(ETA: ${etaSeconds}sec)"
                }

            // replace a previously appended ETA
            message.subject = "${message.subject?.substringBefore(" (ETA: ")} $etaText"
        }
    }

    /**
     * Sends one request for all receivers and returns the server's responses, passing them through
     * uploadMessageAttachments when files are attached. Returns null if the call throws or returns
     * null.
     */
    private suspend fun sendMessage(
        message: EbridgeMessage,
        receiverIdList: List<String>
    ): List<SendMessageResponse>? {
        val transactionId = UUID.randomUUID().toString()

        val sendMessageRequest = buildSendMessageRequest(message, receiverIdList)

        EbridgeMessageSendHelper::class.java.logInfo(
            "Start sending a message with requestId: $transactionId",
            null
        )

        val errorMsg = "Failed to send the message!"
        val response: List<SendMessageResponse>? = try {
            serviceGenerator.ebridgeService
                .sendMessages(listOf(sendMessageRequest))
        } catch (e: Exception) {
            javaClass.logErrorWithDefaults(errorMsg)
            EbridgeMessageSendHelper::class.java.logTraceWithDefaults(errorMsg, e)
            null
        }

        if (response == null) {
            javaClass.logErrorWithDefaults(errorMsg)
            return null
        }

        // The choice depends on the built request, so attachments whose files are gone from disk
        // do not trigger an upload.
        return if (sendMessageRequest.attachments.isNotEmpty()) {
            uploadMessageAttachments(message, response)
        } else {
            response
        }
    }

    /**
     * Builds one request for the given receivers. A file name is listed only for attachments whose
     * path exists on disk. A new random requestId is created on every call, so a retried send
     * carries a different id.
     */
    private fun buildSendMessageRequest(message: EbridgeMessage, receiverIdList: List<String>): SendMessageRequest {
        val attachmentPathList: MutableList<FileName> = mutableListOf()
        for (attachment in message.attachments) {
            val fileName = attachment.path
            // Check if file exists
            val file =
                if (!fileName.isNullOrEmpty() && File(fileName).exists()) {
                    FileName(attachment.fileName.orEmpty())
                } else {
                    EbridgeMessageSendHelper::class.java.logErrorWithDefaults("File does not exist.")
                    null
                }

            file?.let { attachmentPathList.add(it) }
        }

        // The stored priority is raised by one, so 0 becomes 1 and 2 becomes 3. A null priority
        // also gives 1.
        val priority = (message.priority?.plus(1)) ?: 1
        val requestId = UUID.randomUUID().toString()
        // Only the value 1 requests an acknowledgement. Any other value, or null, does not.
        val requestAcknowledge = message.requestAcknowledge == 1
        val receiverList = receiverIdList.map { RecipientDeviceId(it) }
        val subject = message.subject.orEmpty()
        val body = message.body.orEmpty()

        return SendMessageRequest(
            priority, requestId, requestAcknowledge, receiverList,
            subject, body, attachmentPathList
        )
    }

    companion object
}
