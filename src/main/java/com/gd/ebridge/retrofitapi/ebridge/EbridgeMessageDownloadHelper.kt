/*
 * Polls the server for unopened messages, stores each one in the local database, saves its
 * attachments as device files and reports received status back to the server. checkForNewMessages
 * is the entry point. It skips the poll when one is already running, checks connectivity and holds
 * a partial wake lock while getUnopenedMessages fetches the list and passes it to
 * downloadFullMessageFromServer. That loop stores each message encrypted, acknowledges the text
 * part, then fetches each attachment through getAttachmentFromServer and
 * saveAttachmentFileOnDevice, which acknowledges the attachment and adds it to the message. The
 * mutex is shared across calls, and message.currentSentRow carries the current attachment row
 * through the attachment steps.
 */
package com.gd.ebridge.retrofitapi.ebridge

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.system.ErrnoException
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.ebridge.request.DownloadAttachmentRequest
import com.gd.model.ebridge.request.FileId
import com.gd.model.ebridge.request.GetUnopenedMessagesRequest
import com.gd.model.ebridge.request.UpdateMessageStatusRequest
import com.gd.model.ebridge.response.GetUnopenedMessagesResponse
import com.gd.model.ebridge.response.toEbridgeMessage
import com.gd.model.entity.Attachment
import com.gd.model.entity.EbridgeMessage
import com.gd.remote.ServiceGenerator
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.formatEpochTime
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.utcTimeZone
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/*
* This class is responsible for processing any pending message data calls
**/
class EbridgeMessageDownloadHelper(private val context: Context,
                                   private val serviceGenerator: ServiceGenerator,
                                   private val database: Database,
                                   private val userManager: UserManager,
                                   private val appSettings: AppSettings) {

    /**
     * Local broadcasts reach only receivers in this app process. They carry sign-on status, poll
     * completion and the last processed transaction id.
     */
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * Serializes polling. checkForNewMessages reads it without suspending, so a caller that finds
     * a poll running returns false instead of queuing.
     */
    private val messagePollingMutex: Mutex = Mutex()

    /**
     * Launch interface to get unopened messages in the background
     */
    suspend fun checkForNewMessages() = withContext(Dispatchers.IO) {
         if (messagePollingMutex.isLocked) {
            return@withContext false
        }
        messagePollingMutex.withLock {
            // With no network the poll returns false, and the broadcast tells listeners why.
            if (!AppStatus.isNetworkConnectionAvailable(context)) {
                // If cell connection or Wifi network is not available, abort connect attempt
                AppStatus.broadcastSignOn(localBroadcastManager, "No internet connection")
                false
            } else {
                // The safe cast means that if the service is not a PowerManager, wakeLock is null
                // and the poll runs without one.
                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as? PowerManager
                val wakeLock = powerManager?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "wake:messageDownloadHelper"
                )
                // Because the lock is not reference counted, the single release in finally frees
                // it.
                wakeLock?.setReferenceCounted(false)
                // The timeout of 600,000 ms (10 × 60 × 1000) releases the lock even if the poll
                // never reaches finally.
                wakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)

                // finally releases the wake lock whether the block returns or an exception escapes
                // from the download or the sync.
                try {
                    // Attempt message data transfer/poll
                    val result = getUnopenedMessages()

                    // Status sync runs only when the application object is a MainApplication, and
                    // it runs after every poll whether or not fetching succeeded.
                    val mainApplication: MainApplication? = context.applicationContext as? MainApplication
                    mainApplication?.syncIncompleteStatusListWithServer()

                    // Notify listeners that polling is complete
                    AppStatus.broadcastMessageLog(localBroadcastManager, "pollComplete")

                    // True means only that the unopened list was fetched. Failures for single
                    // messages or attachments are logged and do not change it.
                    return@withContext result
                } finally {
                    wakeLock?.release()
                }
            }
        }
    }

    // Get the unopened messages from the server and download them.
    private suspend fun getUnopenedMessages(): Boolean {
        val errorTitle = "Failed to get unopened messages."
        val response = try {
            logInfo(EbridgeMessageDownloadHelper::class.java, "Getting unopened messages.")
            // When maxMessageToDownloadAge is nonzero, the request carries now minus that age as a
            // UTC timestamp. Date().time is in milliseconds, so an age of 86,400,000 asks for
            // messages from the last day. An age of zero sends null.
            val dt =
                if (appSettings.messagesSettings.maxMessageToDownloadAge != 0L)
                    formatEpochTime(
                        Date().time - appSettings.messagesSettings.maxMessageToDownloadAge,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        utcTimeZone
                    ) else null

            val request = GetUnopenedMessagesRequest(dt)
            // Any exception yields null here, and logException decides whether a stack trace is
            // logged.
            serviceGenerator.ebridgeService.getUnopenedMessages(request)
        } catch (ex: Exception) {
            logException(ex, errorTitle)
            null
        }

        // Null comes either from a caught exception or from the service returning no body, and
        // both count as failure.
        if (response == null) {
            logMessage(errorTitle)
            return false
        }

        downloadFullMessageFromServer(response)
        return true
    }

    /**
     * Get the message from the server.
     */
    private suspend fun downloadFullMessageFromServer(messagesResponse: List<GetUnopenedMessagesResponse>) {
        // check if the list is empty.
        if (messagesResponse.isEmpty()) return

        // Set on every pass, so after the loop it holds the last message processed. In descending
        // order that is the one with the lowest id.
        var lastTransactionId: String = ""

        // Process responses in descending id order
        for (response in messagesResponse.sortedByDescending { it.id }) {
            val message = response.toEbridgeMessage()
            message.updateMessageStatus()

            val transactionId = message.transactionId
            logInfo(EbridgeMessageDownloadHelper::class.java, "Received new message $transactionId")
            message.receiverDeviceName = userManager.parentUsername
            message.receiverDeviceId = userManager.currentUser.deviceId.toString()

            // The server priority is shifted down by one, so 3 becomes 2, while null stays null.
            message.priority = message.priority?.minus(1)
            message.direction = 1
            message.currentSentRow = "1"
            message.status = "receiving"
            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Delete message with same transactionId if it exists"
            )
            // Deleting first means a message that arrives again with the same transaction id
            // replaces the stored copy instead of duplicating it.
            database.getEbridgeMessageDao().deleteByTransactionId(message.transactionId)
            // The row is written encrypted. decrypt afterwards restores the in-memory copy for the
            // rest of this pass, which logs, acknowledges and later re-encrypts it.
            message.encrypt()
            message.id = database.getEbridgeMessageDao().insert(message)

            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Added message to local database ${message.transactionId}: ${message.id}"
            )
            message.decrypt()

            // A failed insert is only logged. Attachments are still requested, because
            // getAttachmentFromServer guards against an id of 0, not -1.
            if (message.id == -1L) {
                logError(
                    EbridgeMessageDownloadHelper::class.java,
                    "Failed to add the message into the database."
                )
            }
            lastTransactionId = "${message.transactionId}"
            // Update the message text part status.
            sendTextReceivedStatus(message.transactionId)
            // Download attachment.
            for (attachment in response.attachments) {
                // The server's row id becomes the attachment's rowNumber in
                // saveAttachmentFileOnDevice and appears in its log lines.
                message.currentSentRow = "${attachment.rowId}"
                getAttachmentFromServer(
                    message,
                    attachment.fileId,
                    attachment.fileName
                )
            }

            // Update the message status.
            if (response.attachments.size == message.attachments.size && message.textPartDownloaded) {
                logInfo(
                    EbridgeMessageDownloadHelper::class.java,
                    "All part of the message downloaded ${message.transactionId}"
                )
                message.status = "done"
                // Re-encrypted before the update, because stored rows are kept encrypted.
                message.encrypt()
                database.getEbridgeMessageDao().update(message)
            }
        }

        // Broadcast the last processed transactionId.
        val intent = Intent()
        // Sent once after all messages, not once per message.
        intent.putExtra("transactionId", lastTransactionId)
        intent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Get the Attachment file from the server.
     */
    private suspend fun getAttachmentFromServer(
        message: EbridgeMessage,
        fileId: Int,
        fileName: String
    ): Boolean {
        // An id of 0 means the message has no row id, so no download is attempted.
        if (message.id == 0L) return false
        val errorTitle = "Failed to get attachment for message."
        val details = "Failed to get attachment for message. transactionId: ${message.transactionId}"
        // A null transaction id is sent as an empty string.
        val request = DownloadAttachmentRequest(
            id = message.transactionId.orEmpty(),
            attachment = FileId(
                fileId = fileId
            )
        )
        val response = try {
            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Getting Attachment from server, row ${message.currentSentRow} of ${message.totalRows}" +
                        ", fileId: $fileId, transactionId: ${message.transactionId}"
            )
            serviceGenerator.ebridgeService.downloadAttachment(request)
        } catch (ex: Exception) {
            logException(ex, errorTitle, details)
            null
        }

        // readBytes holds the whole body in memory. It runs outside the try, so a read error
        // propagates to the caller instead of returning false.
        val inStream = response?.byteStream()
        val data = inStream?.readBytes()
        if (response == null || data == null) {
            logMessage(errorTitle, details)
            return false
        }

        return saveAttachmentFileOnDevice(data, message, fileId, fileName)
    }

    private suspend fun saveAttachmentFileOnDevice(
        data: ByteArray,
        message: EbridgeMessage,
        fileId: Int,
        fileName: String
    ): Boolean {

        // The path is the directory path returned for the file name, followed by the name itself.
        val dirPath = GdUtils.createUniqueDirPath(fileName) + fileName
        val file = File(dirPath)

        try {
            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Saving part ${message.currentSentRow} of ${message.transactionId} to database"
            )
            // writeBytes creates or overwrites the file. On failure no database row is written and
            // false is returned.
            file.writeBytes(data)
        } catch (e: Exception) {
            logError(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to save attachment file."
            )
            logDebug(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to save attachment file. transactionId: ${message.transactionId}" +
                        ", fileId: $fileId, rowId: ${message.currentSentRow}"
            )
            return false
        }

        // The extension is the text after the last dot, so "photo.JpG" gives "JpG", and a name
        // without a dot gives an empty string.
        val extension = file.extension
        val attachment = Attachment()
        attachment.path = dirPath
        // Matching ignores case through isAnyOf, so "JpG" maps to 1. Any extension not listed,
        // such as "zip", or an empty one maps to 7.
        attachment.type = when {
            extension.isAnyOf("BMP", "JPG", "JPEG", "PNG", "GIF") -> {
                1
            }

            extension.isAnyOf("CAF", "MP3", "AAC", "M4A") -> {
                3
            }

            extension.isAnyOf("MOV", "M4V", "MP4", "MPG") -> {
                2
            }

            extension.isAnyOf("PDF") -> {
                4
            }

            extension.isAnyOf("DOC", "DOCX", "XLS", "PPT") -> {
                5
            }

            extension.isAnyOf("TXT") -> {
                6
            }

            else -> {
                7
            }
        }
        attachment.transactionId = message.transactionId
        attachment.fileId = fileId
        attachment.rowNumber = message.currentSentRow
        attachment.extension = extension
        attachment.messageId = message.id
        logInfo(
            EbridgeMessageDownloadHelper::class.java,
            "Deleting any duplicate row ${message.currentSentRow} of ${message.transactionId} to database"
        )
        // Removing an existing row with the same message id and row number keeps a single
        // attachment row per message row when that row is downloaded again.
        database.getAttachmentDao().deleteDuplicate(attachment.messageId, attachment.rowNumber)
        attachment.id = database.getAttachmentDao().insert(attachment)

        logInfo(
            EbridgeMessageDownloadHelper::class.java,
            "Saved attachment fileId: $fileId, " +
                    "row: ${message.currentSentRow}, transactionId: ${attachment.transactionId} to database: ${attachment.id}"
        )


        // An id of -1 means the insert failed, and the file written above is left on disk.
        if (attachment.id == -1L) {
            logError(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to save attachment to database."
            )
            logDebug(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to save attachment to database. transactionId: ${message.transactionId}" +
                        ", rowId: ${message.currentSentRow}"
            )
            return false
        }
        // Send the received status file attachment to server.
        val result = sendAttachmentReceivedStatus(attachment.transactionId, attachment.fileId)
        // A failed acknowledgement returns before the attachment is added to message.attachments.
        // The file and row stay, but the message is not marked done on this pass.
        if (!result) {
            logError(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to send received status to server for attachment."
            )
            logDebug(
                EbridgeMessageDownloadHelper::class.java,
                "Fail to send received status to server for attachment. transactionId: ${message.transactionId}" +
                        ", rowId: ${message.currentSentRow}"
            )
            return false
        }

        message.attachments.add(attachment)
        return true
    }

    private suspend fun sendAttachmentReceivedStatus(
        transactionId: String?,
        fileId: Int?
    ): Boolean {
        val errorTitle = "Failed to send received status for message attachment to server."
        val details = "Failed to send received status for message attachment: $fileId to server" +
                ", transactionId: $transactionId."
        val request =
            UpdateMessageStatusRequest.createAttachmentStatusRequest(
                id = transactionId.orEmpty(),
                fileId = fileId ?: 0, isReceived = true
            )
        val response = try {
            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Sending received status to server for message attachment, " +
                        "fileId: $fileId, transactionId: $transactionId."
            )
            val response = serviceGenerator.ebridgeService.updateMessageStatus(
                listOf(
                    request
                )
            )
            // first with a predicate throws NoSuchElementException when no entry matches the
            // request id. The catch below turns that into null, which is treated as failure.
            response?.first {
                it.requestId == request.requestId
            }
        } catch (ex: Exception) {
            logException(ex, errorTitle, details)
            null
        }

        // Fails when there is no matching entry or the server reports an error. The server's error
        // message is logged in place of the generic title when present.
        if (response == null || response.error != null) {
            logMessage(response?.error?.message ?: errorTitle, details)
            return false
        }

        logInfo(
            EbridgeMessageDownloadHelper::class.java,
            "Sent received status to server for message attachment: $fileId of $transactionId"
        )
        return true
    }

    private suspend fun sendTextReceivedStatus(transactionId: String?): Boolean {
        val errorTitle = "Failed to send received status for message body to server."
        val details: String =
            "Failed to send received status for message body to server. transactionId: $transactionId"

        // A null transaction id is sent as an empty string.
        val request = UpdateMessageStatusRequest.createBodyStatusRequest(
            id = transactionId.orEmpty()
            , isReceived = true
        )
        val response = try {
            logInfo(
                EbridgeMessageDownloadHelper::class.java,
                "Sending received message status to server, transactionId: $transactionId."
            )

            val response = serviceGenerator.ebridgeService.updateMessageStatus(
                listOf(
                    request
                )
            )
            response?.first {
                it.requestId == request.requestId
            }
        } catch (ex: Exception) {
            logException(ex, errorTitle, details)
            null
        }

        // Only an error in the matched entry returns false. A null response, whether from a caught
        // exception or from no reply, reaches the success path and returns true.
        if (response?.error != null) {
            logMessage(response.error?.message, details)
            return false
        }
        logInfo(
            EbridgeMessageDownloadHelper::class.java,
            "Sent received status to server row: 1 of $transactionId"
        )
        return true
    }

    /**
     * Compares the receiver with each given type, ignoring case. With no types given it returns
     * false.
     */
    private fun String.isAnyOf(vararg types: String): Boolean = types.any {
        equals(it, true)
    }

    /**
     * Null or blank arguments are skipped. The first is logged at error level and the second at
     * debug level.
     */
    private fun logMessage(errorMessage: String? = null, message: String? = null) {
        if (!errorMessage.isNullOrBlank()) {
            logError(EbridgeMessageDownloadHelper::class.java, errorMessage)
        }

        if (!message.isNullOrBlank()) {
            logDebug(EbridgeMessageDownloadHelper::class.java, message)
        }
    }

    private fun logException(
        ex: Exception,
        errorMessage: String? = null,
        logMessage: String? = null
    ) {
        // The title is logged for every exception. A stack trace follows only when the exception
        // is not one of the network kinds listed below.
        logError(EbridgeMessageDownloadHelper::class.java, errorMessage)

        if (ex is SocketTimeoutException
            || ex is UnknownHostException
            || ex is ErrnoException
            || ex is ConnectException
            || ex is SSLException
            || ex.message?.contains("Connection closed", true) == true
        ) {
            // Expected network errors are not traced
        } else {
            // The detail text is preferred over the title as the trace message.
            val message = logMessage ?: errorMessage
            logTrace(EbridgeMessageDownloadHelper::class.java, message, ex)
        }
    }

    companion object
}
