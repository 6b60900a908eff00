/*
 * Sends outgoing messages to one or more destination devices and retries messages that did not
 * finish. A new send saves one database row per distinct recipient and can append an ETA and
 * prepare a tracking trip. It then posts one combined text-and-files request and records each
 * recipient's transaction id and status on its row. The status moves through database,
 * transactionId, text and done; retryFailedMessages reads it and resumes with startTransaction,
 * sendTextTransaction or sendFileTransaction, each of which saves the next status and calls the
 * following step. Both public entry points run their work between sendLock.g() and sendLock.Fz(),
 * and report progress and results through AppStatus broadcasts.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap

import android.content.Context
import android.util.Log

import androidx.g.a.a_2

import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.database.entity.Destination
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub
import com.garvira.android.app.ebridge.features.signalrhub.TrackingTrip
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.EMPTY
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.decrypt
import com.garvira.android.app.ebridge.helpers.sendDisplayProgressBar
import com.garvira.android.app.ebridge.models.eNet.DraftMsg
import com.garvira.android.app.ebridge.retrofitapi.ProgressListener
import com.garvira.android.app.ebridge.retrofitapi.ProgressRequestBody
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendFileTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendTextAndFilesTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendTextTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestStartTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendFileTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendTextAndFileTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendTextTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseStartTransaction
import com.garvira.android.app.ebridge.utils.Ktx

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.bd
import kotlinx.coroutines.c.d

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import retrofit2.k as Response

/**
 * database stores messages, attachments and destinations, serviceGenerator makes the HTTP calls,
 * and ebridgeSoap fetches transaction statistics after each send attempt.
 */
class EbridgeMessageSendHelper(@ApplicationContext private val context: Context,
                               private val dataManager: DataManager,
                               private val database: Database,
                               private val userManager: UserManager,
                               private val serviceGenerator: ServiceGenerator,
                               private val ebridgeSoap: EbridgeSoap) {

    /**
     * The four status values name the last step a message completed, in the order database,
     * transactionId, text, done; retryFailedMessages resumes from the step after the stored one.
     */
    companion object {
        /**
         * Stored in place of a blank body (parseBody) or a blank subject, so neither field is sent
         * empty.
         */
        const val EMPTY_MESSAGE = "<<Empty>>"
        const val SENDING_MESSAGE_STATUS_DONE = "done"
        const val SENDING_MESSAGE_STATUS_TEXT = "text"
        const val SENDING_MESSAGE_STATUS_TRANSACTION_ID = "transactionId"
        const val SENDING_MESSAGE_STATUS_DATABASE = "database"
    }
    private var gdLog: Logger = LoggerFactory.getLogger(EbridgeMessageSendHelper::class.java)
    /**
     * Both public entry points call g() on this before their work and Fz() in a finally block, so
     * every path through a send or retry reaches Fz().
     */
    private val sendLock = d.FB()
    private val draftMessage: DraftMsg = DraftMsg.getSingleton(context)
    private val localBroadcastManager: a_2 = a_2.s(context)

    fun sendTextAndFilesTransaction(ebridgeMessage: EbridgeMessage): bd {
        return Ktx.launch {
            // Fz() sits in finally so it still runs when preparation throws.
            sendLock.g()
            try {
                prepareToSendTextAndFilesTransaction(ebridgeMessage)
            } finally {
                sendLock.Fz()
            }
        }
    }

    /**
     * Runs the full first send: resolve recipients, optionally set up tracking, normalise the
     * text, save rows, clear the draft, post to the server, apply the responses and report the
     * outcome.
     */
    private fun prepareToSendTextAndFilesTransaction(ebridgeMessage: EbridgeMessage) {
        AppStatus.sendPendingMessageAddedToDatabaseMessage(localBroadcastManager, true)
        AppStatus.sendSignOnBroadcastMessage(localBroadcastManager, "Sending message...")
        // Destination ids arrive as one string separated by semicolons, e.g. "a;b" gives ["a",
        // "b"].
        val destinationIds = ebridgeMessage.selectedDestinationIds.split(";")
        val currentUser = database.destinations().getDestination(userManager.deviceId.toString())
        val selectedUsers = database.destinations().getDestinations(destinationIds, currentUser?.userDeviceId.toString())

        // Remove duplicate destinations by device id
        val selectUsers = selectedUsers.distinctBy { it.deviceId }

        var trackingTrip: TrackingTrip? = null
        // Tracking is set up only when enableTracking is 1; addEtaToSubject returns null when no
        // destination has coordinates or no ETA can be parsed.
        if (ebridgeMessage.enableTracking == 1) {
            dataManager.stopTracking(true)
            trackingTrip = addEtaToSubject(ebridgeMessage, selectUsers)
        }

        parseBody(ebridgeMessage)
        if (ebridgeMessage.subject.isNullOrBlank()) {
            ebridgeMessage.subject = EMPTY_MESSAGE
        }

        // One row for the text plus one per attachment: two attachments give 3, no attachment list
        // gives 1. saveAttachmentsIntoDatabase numbers attachments from 2 to match.
        ebridgeMessage.totalRows = ebridgeMessage.attachmentList?.let { it.size + 1 } ?: 1
        ebridgeMessage.senderDeviceName = currentUser?.secondDeviceName ?: userManager.username
        ebridgeMessage.senderDeviceId = currentUser?.deviceId ?: userManager.deviceId.toString()
        ebridgeMessage.direction = 0
        // Rows start at the database status, so a send that never reaches the server is retried
        // from startTransaction.
        ebridgeMessage.status = SENDING_MESSAGE_STATUS_DATABASE

        // Maps each recipient's device id to its new row id; recipients whose insert returned no
        // positive id are left out.
        val messageIds = saveMessageIntoDatabase(selectUsers, ebridgeMessage)
        AppStatus.sendMessageLogBroadcastMessage(localBroadcastManager, "refreshMessage")

        // The draft is cleared once the rows exist and before the network call, so a failed send
        // leaves the message in the database rather than in the draft.
        draftMessage.clearDraftMessage()
        draftMessage.setIsMessageDiscarded(true)

        val responseAll = sendTextAndFilesTransactionToServer(ebridgeMessage, messageIds)
        // A null result means the request file was missing, the call threw, or no body was parsed;
        // otherwise every recipient's row must update successfully.
        if (responseAll == null || !handleResponse(responseAll, messageIds, trackingTrip)) {
            AppStatus.sendSignOnBroadcastMessage(localBroadcastManager, "Failed to send message!")
        } else {
            AppStatus.sendMessageLogBroadcastMessage(localBroadcastManager, "refreshMessage")
            AppStatus.sendSignOnBroadcastMessage(localBroadcastManager, "Message Sent")
        }

        // The progress bar is hidden whichever branch ran.
        AppStatus.sendHideProgressBar(localBroadcastManager, 0, true)
    }

    /**
     * Returns true only if every response whose row is found updates successfully; responses with
     * no matching row are skipped, and an empty list gives true.
     */
    private fun handleResponse(responseAll: List<ResponseSendTextAndFileTransaction.Response>, messageIds: HashMap<String, Long?>, trackingTrip: TrackingTrip?): Boolean {
        var success = true
        responseAll.forEach {
            val messageId = messageIds[it.responseHeader.receivingDeviceId]
            val ebridgeMessage = database.ebridgeMessages().getEbridgeMessage(messageId)
            if (ebridgeMessage != null && !updateMessageText(ebridgeMessage, it, trackingTrip)) {
                success = false
            }
        }
        return success
    }

    /**
     * succeeded must be the text "true" (case ignored) and a transaction id must be present.
     * Otherwise the status becomes transactionId when an id came back, so retry resends the text,
     * or database when none did, so retry starts a new transaction.
     */
    private fun updateMessageText(ebridgeMessage: EbridgeMessage, response: ResponseSendTextAndFileTransaction.Response, trackingTrip: TrackingTrip?): Boolean {
        ebridgeMessage.transactionId = response.responseHeader.transactionId
        if (response.responseText.succeeded?.toBoolean() == true
                && !ebridgeMessage.transactionId.isNullOrBlank()) {
            startTracking(trackingTrip, response, ebridgeMessage)

            // DONE is set before the attachment check so that a failed file in
            // updateMessageAttachments can lower it to text.
            ebridgeMessage.status = SENDING_MESSAGE_STATUS_DONE
            val success = updateMessageAttachments(ebridgeMessage, response)

            ebridgeSoap.getTransactionStatistics(arrayListOf(ebridgeMessage))
            database.ebridgeMessages().update(ebridgeMessage)
            return success
        } else {
            ebridgeMessage.status = if (!ebridgeMessage.transactionId.isNullOrBlank()) {
                SENDING_MESSAGE_STATUS_TRANSACTION_ID
            } else {
                SENDING_MESSAGE_STATUS_DATABASE
            }
        }

        ebridgeSoap.getTransactionStatistics(arrayListOf(ebridgeMessage))
        database.ebridgeMessages().update(ebridgeMessage)
        return false
    }

    /**
     * Starts the trip only when one was prepared and this response's receiving device is one of
     * its tracked destinations.
     */
    private fun startTracking(trackingTrip: TrackingTrip?, response: ResponseSendTextAndFileTransaction.Response, ebridgeMessage: EbridgeMessage) {
        if (trackingTrip != null) {
            if (trackingTrip.isTrackingDestination(response.responseHeader.receivingDeviceId)) {
                trackingTrip.startTracking(ebridgeMessage.transactionId, context)
            } else {
                return
            }
        }
    }

    /**
     * Attachments are reloaded by message id. A message with none succeeds without looking at
     * fileList. Any file entry not reporting "true" sets the status to text, so retry resends only
     * the files.
     */
    private fun updateMessageAttachments(ebridgeMessage: EbridgeMessage, response: ResponseSendTextAndFileTransaction.Response): Boolean {
        ebridgeMessage.attachments = database.attachments().getAttachments(ebridgeMessage.id)?.toMutableList()
                ?: ArrayList()
        if (ebridgeMessage.attachments.isEmpty()) {
            return true
        }
        var success = true
        response.fileList.forEach {
            if (it.succeeded?.toBoolean() != true) {
                ebridgeMessage.status = SENDING_MESSAGE_STATUS_TEXT
                success = false
            }
        }
        // Every attachment gets the transaction id, including when some files failed, so
        // sendFileTransaction can later resend them under the same transaction.
        ebridgeMessage.attachments.forEach {
            it.transactionId = ebridgeMessage.transactionId
        }
        database.attachments().update(ebridgeMessage.attachments)
        return success
    }

    /**
     * The request body is read from fileRequestNew.txt in the home directory. If that file is
     * missing, null is returned before any network call.
     */
    private fun sendTextAndFilesTransactionToServer(ebridgeMessage: EbridgeMessage, messageIds: HashMap<String, Long?>): List<ResponseSendTextAndFileTransaction.Response>? {
        RequestSendTextAndFilesTransaction(ebridgeMessage, messageIds)

        var response: Response<ResponseSendTextAndFileTransaction>? = null
        var responseAll: ResponseSendTextAndFileTransaction? = null

        try {
            val fileName = AppStatus.HOME_DIRECTORY + "/fileRequestNew.txt"
            val path = File(fileName)
            if (!path.exists()) {
                return null
            }

            // The file bytes are sent unchanged as a UTF-8 XML body, wrapped so upload progress
            // can be reported.
            val payload = RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), path.readBytes())
            val requestBody = ProgressRequestBody(payload)

            // HTTP logging is turned off when attachments are present; the finally block below
            // restores the level whether the call succeeds or throws.
            if (!ebridgeMessage.attachmentList.isNullOrEmpty()) {
                serviceGenerator.setLogLevel(HttpLoggingInterceptor.Level.NONE)
            }

            requestBody.setProgressListener(object : ProgressListener {
                // Each update adds bytesWritten to a running total, so the bar shows the
                // cumulative amount out of contentLength.
                var totalBytesWritten: Long = 0
                override fun update(bytesWritten: Long, contentLength: Long) {
                    totalBytesWritten += bytesWritten
                    sendDisplayProgressBar(totalBytesWritten.toInt(), contentLength.toInt(), localBroadcastManager)
                }
            })

            response = serviceGenerator.getGdServerApi().sendTextAndFileTransaction(requestBody).Gj()
            responseAll = response.Gt()
            // The request file is deleted only after a call that did not throw; after an exception
            // it stays on disk.
            path.delete()
        } catch (e: Exception) {
            gdLog.trace(Log.getStackTraceString(e))
        } finally {
            serviceGenerator.resetLogLevel()
        }

        // When no parsed body came back, the text read from the response is logged at debug level
        // and null is returned, so the caller reports a failure.
        if (responseAll == null) {
            (response?.Gu()?.source()).use { source ->
                gdLog.debug("Error body: ${source?.FQ()}")
            }
            return null
        }

        // Response fields are decrypted before callers read the transaction ids and results.
        responseAll.decryptAllFileds()
        return responseAll.response
    }

    /**
     * The same message object is reused for every recipient, with its receiver fields overwritten
     * each time. Fields are encrypted just for the insert and decrypted right after, so the next
     * recipient and later steps see plain values.
     */
    private fun saveMessageIntoDatabase(selectUsers: List<Destination>, ebridgeMessage: EbridgeMessage): HashMap<String, Long?> {
        val messageIds = HashMap<String, Long?>()
        selectUsers.forEach {
            ebridgeMessage.receiverDeviceName = it.secondDeviceName
            ebridgeMessage.receiverDeviceId = it.deviceId
            ebridgeMessage.encryptAllFields()

            val insertId = database.ebridgeMessages().insert(ebridgeMessage)
            ebridgeMessage.decryptAllFields()

            if (insertId > 0) {
                ebridgeMessage.receiverDeviceId?.let {
                    messageIds.put(it, insertId)
                }

                saveAttachmentsIntoDatabase(ebridgeMessage, insertId)
            }
        }
        return messageIds
    }

    /**
     * The attachment list is rebuilt for each row id, with row numbers starting at 2: three files
     * get "2", "3" and "4".
     */
    private fun saveAttachmentsIntoDatabase(ebridgeMessage: EbridgeMessage, messageId: Long) {
        var rowNumber = 0
        ebridgeMessage.attachments.clear()
        ebridgeMessage.attachmentList?.forEach {
            ebridgeMessage.attachments.add(Attachment().apply {
                this.messageId = messageId
                this.rowNumber = ((rowNumber++) + 2).toString()
                this.path = it.filePath
                this.extension = GdUtils.getFileExtension(it.filePath)
                this.type = it.fileType
            })
        }
        database.attachments().insert(ebridgeMessage.attachments)
    }

    /**
     * Only destinations with both latitude and longitude non-blank are kept, and only the first of
     * them is used for the ETA and the saved tracking coordinates.
     */
    private fun addEtaToSubject(ebridgeMessage: EbridgeMessage, selectUsers: List<Destination>): TrackingTrip? {
        val trackingDestinations = ArrayList<Destination>()
        selectUsers.forEach {
            if (it.latitude?.isNotBlank() == true && it.longitude?.isNotBlank() == true) {
                trackingDestinations.add(it)
            }
        }

        if (trackingDestinations.isEmpty()) {
            return null
        }

        // The ETA text must parse as an integer, or no trip is returned. The empty-string
        // fallbacks never apply, because the filter above kept only destinations with both
        // coordinates.
        val eta: Int? = SignalrServiceHub.getEta(ebridgeMessage.latitude, ebridgeMessage.longitude, trackingDestinations[0].latitude
                ?: String.EMPTY, trackingDestinations[0].longitude
                ?: String.EMPTY).toIntOrNull()

        if (eta != null) {
            // The ETA is in seconds: 125 appends " (ETA: 2min)" through integer division, and 45
            // appends " (ETA: 45sec)".
            if (eta >= 60) {
                ebridgeMessage.subject += " (ETA: ${eta / 60}min)"
            } else {
                ebridgeMessage.subject += " (ETA: ${eta}sec)"
            }
            dataManager.saveTrackingSenderId()
            dataManager.saveTrackingDestinationLatitude(trackingDestinations[0].latitude)
            dataManager.saveTrackingDestinationLongitude(trackingDestinations[0].longitude)
            return TrackingTrip().apply {
                this.trackingDestinations = trackingDestinations
            }
        } else {
            return null
        }
    }

    /**
     * Retries sending messages that previously failed,
     * resuming from the step recorded in each message's status.
     */
    fun retryFailedMessages(): bd {
        return Ktx.launch {
            sendLock.g()
            try {
                // Each message is decrypted and its attachments are loaded before the status
                // switch, because every step reads plain fields and the attachment list.
                val failedSentMessages = database.ebridgeMessages().getFailedSentMessages()
                for (failedMessage in failedSentMessages) {
                    failedMessage.decryptAllFields()
                    failedMessage.attachments = database.attachments().getAttachments(failedMessage.id)?.toMutableList()
                            ?: ArrayList()
                    // A status of done or any other value matches no branch, so only the
                    // statistics fetch and refresh broadcast run for it.
                    when (failedMessage.status) {
                        SENDING_MESSAGE_STATUS_DATABASE -> {
                            startTransaction(failedMessage)
                        }
                        SENDING_MESSAGE_STATUS_TRANSACTION_ID -> {
                            sendTextTransaction(failedMessage)
                        }
                        SENDING_MESSAGE_STATUS_TEXT -> {
                            sendFileTransaction(failedMessage)
                        }
                    }
                    ebridgeSoap.getTransactionStatistics(arrayListOf(failedMessage))
                    AppStatus.sendMessageLogBroadcastMessage(localBroadcastManager, "refreshMessage")
                }
            } finally {
                sendLock.Fz()
            }
        }
    }

    /**
     * Transaction ids come back encrypted and are decrypted here. Only a non-blank id moves the
     * message to the transactionId status and continues to sendTextTransaction; anything else logs
     * and returns false with the status unchanged.
     */
    private fun startTransaction(failedMessage: EbridgeMessage): Boolean {
        val messageRequestOne = RequestStartTransaction(failedMessage)
        var response: Response<ResponseStartTransaction>? = null
        var responseOne: ResponseStartTransaction? = null
        try {
            response = serviceGenerator.getGdServerApi().startTransaction(messageRequestOne).Gj()
            responseOne = response.Gt()
        } catch (e: Exception) {
            gdLog.error("Failed to start transaction for message!")
            gdLog.trace(Log.getStackTraceString(e))
        }

        val transactionId: String? = responseOne?.encryptedTransactionId?.decrypt()
        if (responseOne != null && transactionId != null && transactionId.isNotBlank()) {
            failedMessage.transactionId = transactionId
            failedMessage.status = SENDING_MESSAGE_STATUS_TRANSACTION_ID

            // The row is stored encrypted, and the object is decrypted again because the next step
            // sends its plain fields.
            failedMessage.encryptAllFields()
            database.ebridgeMessages().update(failedMessage)
            failedMessage.decryptAllFields()
            return sendTextTransaction(failedMessage)
        }
        gdLog.error("Failed to start transaction for message!")
        (response?.Gu()?.source()).use { source ->
            gdLog.debug("Error body: ${source?.FQ()}")
        }
        return false
    }

    /**
     * Requires a parsed response with success set. On failure the status stays as it was, so the
     * next retry repeats this step.
     */
    private fun sendTextTransaction(failedMessage: EbridgeMessage): Boolean {
        val messageRequestTwo = RequestSendTextTransaction(failedMessage)
        var response: Response<ResponseSendTextTransaction>? = null
        var responseTwo: ResponseSendTextTransaction? = null
        try {
            response = serviceGenerator.getGdServerApi().sendTextTransaction(messageRequestTwo).Gj()
            responseTwo = response.Gt()
        } catch (e: Exception) {
            gdLog.error("Failed to send text part of the message!")
            gdLog.trace(Log.getStackTraceString(e))
        }

        if (responseTwo == null || !responseTwo.success) {
            gdLog.error("Failed to send text part of the message!")
            (response?.Gu()?.source()).use { source ->
                gdLog.debug("Error body: ${source?.FQ()}")
            }
            return false
        }

        failedMessage.status = SENDING_MESSAGE_STATUS_TEXT
        failedMessage.encryptAllFields()
        database.ebridgeMessages().update(failedMessage)
        failedMessage.decryptAllFields()
        return sendFileTransaction(failedMessage)
    }

    /**
     * Attachments whose path is null, empty or missing on disk are logged and skipped without
     * changing success. Any failed upload sets success to false but the loop continues, so one bad
     * file does not stop the rest.
     */
    private fun sendFileTransaction(failedMessage: EbridgeMessage): Boolean {
        var success = true
        for ((index, attachment) in failedMessage.attachments.withIndex()) {
            val path = attachment.path
            if (path == null || path.isEmpty() || !File(path).exists()) {
                gdLog.error("Failed to upload file to server. File does not exist.")
                continue
            }
            // A missing row number falls back to index + 2, the same numbering
            // saveAttachmentsIntoDatabase assigns.
            val fileRequest = RequestSendFileTransaction(failedMessage, path, attachment.rowNumber
                    ?: (index + 2).toString())

            var response: Response<ResponseSendFileTransaction>? = null
            var responseFile: ResponseSendFileTransaction? = null
            try {
                // Logging is turned off for each file upload and restored in finally, even when
                // the call throws.
                serviceGenerator.setLogLevel(HttpLoggingInterceptor.Level.NONE)
                response = serviceGenerator.getGdServerApi().sendFileTransaction(fileRequest).Gj()
                responseFile = response.Gt()
            } catch (e: Exception) {
                gdLog.error("Failed to send file part of the message!")
                gdLog.trace(Log.getStackTraceString(e))
            } finally {
                serviceGenerator.resetLogLevel()
            }

            if (responseFile == null || !responseFile.success) {
                gdLog.error("Failed to send file part of the message!")
                (response?.Gu()?.source()).use { source ->
                    gdLog.debug("Error body: ${source?.FQ()}")
                }
                success = false
                continue
            }
        }
        // The status becomes done only when no upload failed; otherwise it stays text for the next
        // retry.
        if (success) {
            failedMessage.status = SENDING_MESSAGE_STATUS_DONE
            failedMessage.encryptAllFields()
            database.ebridgeMessages().update(failedMessage)
            failedMessage.decryptAllFields()
        }
        return success
    }

    /**
     * Trailing whitespace is trimmed, a blank result becomes EMPTY_MESSAGE, and each "\n" becomes
     * "\r\n": "hi\nthere  " becomes "hi\r\nthere".
     */
    private fun parseBody(ebridgeMessage: EbridgeMessage) {
        val body = GdUtils.trimTrailingWhitespace(ebridgeMessage.body).toString()
        ebridgeMessage.body = if (body.isBlank()) EMPTY_MESSAGE else body.replace("\n", "\r\n")
    }
}
