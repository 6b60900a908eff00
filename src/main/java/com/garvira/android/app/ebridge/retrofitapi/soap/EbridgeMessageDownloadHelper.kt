/*
 * Polls the server for pending transactions, stores their text in the local database, downloads
 * each attachment row, acknowledges every row and marks finished messages done.
 * checkForNewMessages is the entry point. It holds a mutex and a partial wake lock, then calls
 * getListOfPendingMessagesFromServer, which decrypts the list and passes it to
 * downloadFullMessageFromServer. That method makes three passes: it inserts text messages with
 * receiving status, fetches their text and attachment rows, then handles file entries already
 * stored. Messages are encrypted just before each database write and decrypted right after, so the
 * in-memory objects stay readable.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap

import android.content.Context
import android.os.PowerManager
import android.util.Base64
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garvira.android.app.ebridge.annotation.ApplicationContext
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.database.entity.FormTemplate
import com.garvira.android.app.ebridge.features.form.parser.GdForm
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.EMPTY
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.decrypt
import com.garvira.android.app.ebridge.models.encryption.Crypto
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetFileTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetPendingTransactions
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetTextTransactionById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageReceivedStatusById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetFileTransaction
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetPendingTransactions
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetTextTransactionById
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReceivedStatusById
import com.garvira.android.app.ebridge.utils.Ktx
import kotlinx.coroutines.sync.Mutex
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Response
import java.io.File
import java.util.UUID
import kotlin.io.use

/**
 * The only shared mutable state is newMessageLock. Every other member is a dependency or a private
 * step reached from checkForNewMessages.
 */
class EbridgeMessageDownloadHelper constructor(

    @ApplicationContext private val context: Context,
    private val serviceGenerator: ServiceGenerator,
    private val database: Database,
    private val userManager: UserManager

) {

    private val gdLog = LoggerFactory.getLogger(EbridgeMessageDownloadHelper::class.java)
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * Held for a whole poll, so a second call suspends until the first finishes and two polls
     * never interleave their delete-then-insert steps on the same transaction.
     */
    private val newMessageLock = Mutex()

    /**
     * Checks for new messages from server
     */
    fun checkForNewMessages() = Ktx.launch {

        // Locked outside the try, so the finally only unlocks a mutex this coroutine actually
        // holds.
        newMessageLock.lock()

        try {

            // With no network the method returns early, and the outer finally still releases the
            // mutex.
            if (!AppStatus.isNetworkConnectionAvailable(context)) {
                AppStatus.sendSignOnBroadcastMessage(
                    LocalBroadcastManager.getInstance(context), "No internet connection"
                )
                return@launch
            }
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // This is null when the PowerManager service is missing, so every wake lock call below
            // is null-safe.
            var partialWakeLock = powerManager?.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "wake:messageDownloadHelper"
            )

            try {

                // Without reference counting, one release frees the lock whatever the acquire
                // count. The 10-minute timeout (600000 ms) ends the lock even if release is never
                // reached.
                partialWakeLock?.setReferenceCounted(false)
                partialWakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)

                getListOfPendingMessagesFromServer()

                // Sync incomplete status list with server
                val mainApplication = context as? MainApplication
                // Runs only when the context really is a MainApplication; otherwise the sync is
                // skipped silently.
                mainApplication?.syncIncompleteStatusListWithServer()

                // Sent whenever the download step returns without throwing, including when
                // fetching the pending list failed and was only logged.
                AppStatus.sendMessageLogBroadcastMessage(
                    localBroadcastManager, "pollComplete"
                )

            } finally {
                partialWakeLock?.release()
            }

        } finally {
            newMessageLock.unlock()
        }
    }

    /**
     * Connect to server and get list of pending messages, then writes them into local database.
     */
    private fun getListOfPendingMessagesFromServer() {

        // Null here means the call threw or Retrofit returned no body, as it does for a non-2xx
        // response.
        var pendingMessages: ResponseGetPendingTransactions?
        var response: Response<ResponseGetPendingTransactions>? = null
        val request = RequestGetPendingTransactions(userManager.deviceId.toString())

        try {
            response = serviceGenerator.getGdServerApi()
                .getPendingTransactions(request).execute()

            pendingMessages = response.body()
        } catch (e: Exception) {
            pendingMessages = null
            gdLog.error("Failed to get pending transactions.")
            gdLog.trace(Log.getStackTraceString(e))
        }

        if (pendingMessages == null) {
            gdLog.error("Failed to get pending transactions.")
            // An error body can only be read when a response came back; after an exception,
            // response is still null.
            response?.errorBody()?.source()?.use {
                gdLog.debug("Error body: " + it.readUtf8())
            }
            return
        }

        // Fields are decrypted first because transactionId and transactionType are compared and
        // sent in the steps that follow.
        pendingMessages.decryptAllFields()
        downloadFullMessageFromServer(pendingMessages.ebridgeMessages)
    }

    /**
     * Starts downloading from server all message that are partial downloaded. (works only with
     * GetTextTransactionById).
     */
    private fun downloadFullMessageFromServer(incomingMessages: MutableList<EbridgeMessage>) {

        // An empty list returns before any broadcast, so no message-downloaded signal is sent.
        if (incomingMessages.isEmpty()) {
            return
        }

        // This ends up holding the transactionId of the last message in the second pass. It is the
        // only id sent in the final broadcast.
        var transactionId = String.EMPTY

        if (incomingMessages.size > 1) {
            // Sorts the response list in place by string order, not numeric order. For "9" and
            // "12" the order becomes "9", "12", so the broadcast carries "12".
            incomingMessages.sortByDescending { it.transactionId }
        }
        // first run to cache message text in database
        for (incomingMessage in incomingMessages) {

            // (TTT) for text message
            // (FFF) for attachment
            if (incomingMessage.transactionType == TRANSACTION_TYPE_TEXT) {
                // Every text message is inserted before any download starts. The insert gives it
                // the database id that getAttachmentFromServer requires to be non-zero.
                saveTextIntoDatabase(incomingMessage)
            }
        }

        // next run through the messages and download them from server.
        for (incomingMessage in incomingMessages) {

            // A progress-bar hide signal is sent for every entry, text or file; only text entries
            // are downloaded here.
            if (incomingMessage.transactionType == TRANSACTION_TYPE_TEXT) {
                getEbridgeText(incomingMessage)
            }

            transactionId = incomingMessage.transactionId.toString()
            AppStatus.sendHideProgressBar(
                localBroadcastManager, incomingMessage.id, false
            )
        }

        // File entries are handled through the stored incoming message with the same
        // transactionId. If none is stored, the entry is skipped.
        for (incomingMessage in incomingMessages) {

            if (incomingMessage.transactionType == TRANSACTION_TYPE_FILE) {

                val queryResult = database.ebridgeMessages()
                    .getIncomingMessage(incomingMessage.transactionId)

                queryResult?.also { it ->

                    it.currentSentRow = incomingMessage.currentSentRow
                    // The row and the FFF type are copied from the server entry so
                    // getAttachmentFromServer fetches that row and passes its type check.
                    it.transactionType = incomingMessage.transactionType
                    getAttachmentFromServer(it)

                    // The attachment list is reloaded from the database, so the done check counts
                    // rows saved in earlier polls, not just this one.
                    it.attachments = database.attachments()
                        .getAttachments(it.id)?.toMutableList() ?: mutableListOf()

                    markMessageHasBeenDownloaded(it)
                }
            }
        }
        AppStatus.sendMessageDownloadedBroadcastMessage(
            localBroadcastManager, transactionId
        )
    }

    /**
     * Saves the incoming message into the local database with receiving status.
     */
    private fun saveTextIntoDatabase(incomingMessage: EbridgeMessage) {

        // Set receiver information on the incoming message object
        incomingMessage.receiverDeviceName = userManager.username
        incomingMessage.receiverDeviceId = userManager.deviceId.toString()

        val senderDestinationQueryResult =
            database.destinations().getDestination(incomingMessage.senderDeviceId.toString())

        // Stays null when no destination matches the sender's device id.
        incomingMessage.senderDeviceName = senderDestinationQueryResult?.secondDeviceName
        // Priority is shifted down by one, so 3 becomes 2; a null priority stays null.
        incomingMessage.priority = incomingMessage.priority?.minus(1)
        // Direction 1, row "1" and receiving status mark this as the text row of an incoming
        // message that is not yet complete.
        incomingMessage.direction = 1
        incomingMessage.currentSentRow = "1"
        incomingMessage.status = RECEIVING_MESSAGE_STATUS

        // Removes any earlier copy of this transaction, so polling the same pending message again
        // leaves one row, not two.
        database.ebridgeMessages().deleteIncomingMessages(incomingMessage.transactionId)

        incomingMessage.encryptAllFields()
        // Insert works on the encrypted object; decrypting afterwards restores the caller's plain
        // values. A returned id of -1 is treated as failure.
        incomingMessage.id = database.ebridgeMessages().insert(incomingMessage)
        incomingMessage.decryptAllFields()

        if (incomingMessage.id == -1L) {
            gdLog.error("Failed to add the message into the database.")
        }
    }

    /**
     * Gets ebridge message content
     */
    private fun getEbridgeText(incomingMessage: EbridgeMessage) {

        val result = getEbridgeTextFromServer(incomingMessage)

        if (result) {

            // The status is updated and the message written, both before the acknowledgement and
            // before any attachment row is fetched.
            incomingMessage.updateMessageStatus()
            incomingMessage.encryptAllFields()
            database.ebridgeMessages().update(incomingMessage)
            incomingMessage.decryptAllFields()

            // Send received status to server for row '1'; remaining rows are attachments.
            sendReceivedStatus(currentRow = "1", transactionId = incomingMessage.transactionId)

            // A null total becomes 0, so the range 2..0 is empty and no attachment is fetched. A
            // total of 3 fetches rows 2 and 3.
            val totalRows = incomingMessage.totalRows ?: 0

            for (row in 2..totalRows) {

                // The shared message object is changed for each row and stays typed FFF
                // afterwards.
                incomingMessage.currentSentRow = row.toString()
                incomingMessage.transactionType = TRANSACTION_TYPE_FILE
                getAttachmentFromServer(incomingMessage)
            }

            markMessageHasBeenDownloaded(incomingMessage)

        } else {
            gdLog.error("Failed to receive message! (GD: 70)")
            AppStatus.sendSignOnBroadcastMessage(
                localBroadcastManager, "Failed to receive message! (GD: 70)"
            )
        }
    }

    /**
     * Checks if all rows of the message have been downloaded and marks it complete in the database.
     */
    private fun markMessageHasBeenDownloaded(message: EbridgeMessage) {

        // A message is marked done only when every row after the text row (row 1) is a
        // downloaded attachment. If totalRows is null, the status is left unchanged.
        val totalRows = message.totalRows ?: return
        // Only attachments that were saved and acknowledged are in this list. With totalRows 3 and
        // 2 attachments, 3 - 1 == 2, so the message is marked done.
        val downloadedAttachmentCount = message.attachments.size

        if (totalRows - 1 == downloadedAttachmentCount) {
            message.status = SENDING_MESSAGE_STATUS_DONE
            message.encryptAllFields()
            database.ebridgeMessages().update(message)
            message.decryptAllFields()
        }
    }

    /**
     * Gets message content from server and mutate message object.
     * @return true if all values were successfully loaded and updated to the object. If any value
     * fails to load false is returned.
     */
    private fun getEbridgeTextFromServer(incomingMessage: EbridgeMessage): Boolean {

        val classNameTag = "Failed to get text transaction. transactionId: ${incomingMessage.transactionId}"
        var response: ResponseGetTextTransactionById?
        var http: Response<ResponseGetTextTransactionById>? = null
        val request = RequestGetTextTransactionById(incomingMessage.transactionId)

        // If execute throws, http stays null and response becomes null, so both failure cases
        // share the check below.
        response = try {
            http = serviceGenerator.getGdServerApi().getTextTransaction(request).execute()
            http.body()
        } catch (e: Exception) {
            gdLog.error("Failed to get text transaction.")
            gdLog.debug(classNameTag)
            gdLog.trace(Log.getStackTraceString(e))
            null
        }

        if (response == null) {
            gdLog.error("Failed to get text transaction.")
            gdLog.debug(classNameTag)
            http?.errorBody()?.source()?.use {
                gdLog.debug("Error body: " + it.readUtf8())
            }
            return false
        }

        // Success is whatever setResponseValues reports after copying the server values into the
        // message.
        return response.setResponseValues(incomingMessage)
    }

    /**
     * Gets attachment value from server and mutate message object.
     */
    private fun getAttachmentFromServer(message: EbridgeMessage): Boolean {

        var attach: EbridgeMessage?
        val logLevel = HttpLoggingInterceptor.Level.NONE
        val classNameTag = "Failed to get attachment for message. transactionId: ${message.transactionId}"

        // Only an FFF message that already has a database id is fetched; anything else returns
        // false without a network call.
        if (message.transactionType != TRANSACTION_TYPE_FILE || message.id == 0L) {
            return false
        }

        val fileReq = RequestGetFileTransaction(message.currentSentRow, message.transactionId)
        // The random UUID gives each call its own temp file, which the finally deletes whether or
        // not parsing succeeded.
        val tempFile = File(AppStatus.HOME_DIRECTORY + "/response" + UUID.randomUUID() + ".txt")

        var fileRes: Response<ResponseBody>? = null

        try {

            serviceGenerator.setLogLevel(logLevel)
            fileRes = serviceGenerator.getGdServerApi().getFileTransaction(fileReq).execute()

            // The whole body is read into memory. If there is no body, nothing is written and
            // reading the missing file throws, which ends in the catch with attach null.
            val responseBytes = fileRes.body()?.byteStream()?.readBytes()
            responseBytes?.let {
                tempFile.writeBytes(it)
            }

            val fileParser: Serializer = Persister()
            // The final false turns off strict mode, so Simple XML ignores elements the response
            // class does not map.
            val response =
                fileParser.read(ResponseGetFileTransaction::class.java, tempFile, false)

            attach = response?.fileTransaction

        } catch (e: Exception) {

            gdLog.error("Failed to get attachment for message.")
            gdLog.debug(classNameTag)
            gdLog.trace(Log.getStackTraceString(e))

            attach = null

        } finally {
            serviceGenerator.resetLogLevel()
            tempFile.delete()
        }

        val attachmentByteArray = try {
            // A string that is not valid Base64 makes decode throw, and the method reports false
            // without saving anything.
            Base64.decode(attach?.fileContent, Base64.DEFAULT)
        } catch (e: Exception) {
            gdLog.error("Fail to decode file content.")
            gdLog.debug("Fail to decode file content. transactionId: ${message.transactionId}, rowId: ${message.currentSentRow}")
            return false
        }

        if (attach != null && attachmentByteArray != null) {

            // The result depends entirely on saving the file, the database row and the server
            // acknowledgement.
            return saveAttachmentFileOnDevice(attach, attachmentByteArray, message)

        } else {

            gdLog.error("Failed to get attachment for message.")
            gdLog.debug(classNameTag)
            fileRes?.errorBody()?.source()?.use {
                gdLog.debug("Error body: " + it.readUtf8())
            }
        }

        return false
    }

    /**
     * Saves attachment file into device and into local database.
     */
    private fun saveAttachmentFileOnDevice(
        attach: EbridgeMessage,
        attachmentByteArray: ByteArray,
        message: EbridgeMessage
    ): Boolean {

        // A missing file name becomes empty, so the path is just the unique folder.
        val attachFileName = attach.fileName?.decrypt() ?: ""
        val uniqueFolder = GdUtils.getUniqueFilePath(attachFileName)
        var newFileName = uniqueFolder + attachFileName

        val decodedFile = File(newFileName)
        // The canonical check rejects names such as "../x" that would resolve outside the unique
        // folder, before any byte is written.
        if (!isInsideFolder(decodedFile, uniqueFolder)) {
            gdLog.error("Fail to save attachment file.")
            gdLog.debug("Attachment file name leaves its folder. transactionId: ${message.transactionId}, rowId: ${message.currentSentRow}")
            return false
        }
        try {
            decodedFile.writeBytes(attachmentByteArray)
        } catch (e: Exception) {
            gdLog.error("Fail to save attachment file.")
            gdLog.debug("Fail to save attachment file. transactionId: ${message.transactionId}, rowId: ${message.currentSentRow}")
            return false
        }

        val newAttachment = Attachment()
        newAttachment.path = newFileName
        newAttachment.type = GdUtils.identifyAttachmentType(attach.fileExtension?.decrypt().toString())

        newAttachment.transactionId = message.transactionId
        newAttachment.rowNumber = message.currentSentRow
        newAttachment.extension = attach.fileExtension?.decrypt()

        // Delete existing records for this transaction row before inserting.
        newAttachment.messageId = message.id
        // Any earlier record for the same transaction and row is deleted, so downloading again
        // replaces it.
        database.attachments().delete(
            transactionId = newAttachment.transactionId, rowId = newAttachment.rowNumber
        )
        newAttachment.id = database.attachments().insert(newAttachment)

        if (newAttachment.id == -1L) {
            gdLog.error("Fail to save attachment to database.")
            gdLog.debug("Fail to save attachment to database. transactionId: ${message.transactionId}, rowId: ${message.currentSentRow}")
            return false
        }

        // If the acknowledgement fails, the method returns false. The file and database row stay,
        // but the attachment is not added to message.attachments.
        val sendReceivedStatus = sendReceivedStatus(newAttachment.rowNumber, newAttachment.transactionId)
        if (!sendReceivedStatus) {
            gdLog.error("Fail to send received status to server for attachment.")
            gdLog.debug("Fail to send received status to server for attachment. transactionId: ${message.transactionId}, rowId: ${message.currentSentRow}")
            return false
        }

        // Adding to the list here is what lets markMessageHasBeenDownloaded count this row.
        message.attachments.add(newAttachment)
        parseFormTemplate(newAttachment.path, newAttachment.extension)
        GdUtils.deleteEmptyFolders(AppStatus.HOME_TEMP_DIRECTORY, true)
        return true
    }

    /**
     * Checks that the given file resolves to a location below the given folder.
     */
    private fun isInsideFolder(file: File, folder: String): Boolean {
        return try {
            // A trailing separator stops "/a/b" from matching "/a/bc/file". Canonical paths
            // resolve ".." and links; if resolving throws, the answer is false.
            val basePath = File(folder).canonicalPath.let {
                if (it.endsWith(File.separator)) it else it + File.separator
            }
            file.canonicalPath.startsWith(basePath)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Saves updated form template into database if exists.
     */
    private fun parseFormTemplate(path: String?, extension: String?) {

        if (path == null || extension == null) {
            return
        }

        try {

            // If attachment is not a form template ignore it
            if (!"gdt".equals(extension, true) && !"gdf".equals(extension, true)) {
                return
            }

            val fileName = GdUtils.getFileName(path)
            // Every "enc_" and "dec_" is removed, so "enc_form.gdt" becomes "dec_form.gdt" in a
            // random temp folder.
            val cleanName = fileName.replace("enc_", "").replace("dec_", "")
            val newFileName = GdUtils.getRandomTempFolder("") + "dec_" + cleanName

            val crypto = Crypto.getSingletonInstance()
            crypto.decryptFile(path, newFileName)

            val gdForm = GdForm(newFileName)
            gdForm.parseXml()

            // The % wildcards make this a contains match, so any stored guid containing
            // templateGuid is found. With no match, a new FormTemplate is filled in instead.
            val searchGuid = "%${gdForm.templateGuid}%"
            var currentFormTemplate: FormTemplate = database.formTemplates()
                .getFormTemplateByGuid(searchGuid) ?: FormTemplate()

            // A missing or non-numeric new revision leaves the method at once.
            val newTemplateRevision = gdForm.templateRevision?.toIntOrNull() ?: return
            // A missing stored revision counts as 0. New "3" against stored "2" is saved; "2"
            // against "2" is ignored.
            val currentTemplateRevision = currentFormTemplate.revision?.toIntOrNull() ?: 0

            if (newTemplateRevision > 0 && newTemplateRevision > currentTemplateRevision) {

                val savePath = AppStatus.HOME_TEMP_DIRECTORY + "/"

                val saved = gdForm.saveTemplate(savePath)
                if (saved) {

                    val sourcePath = savePath + gdForm.generateTemplateFileName()
                    val destinationPath = AppStatus.HOME_FORM_TEMPLATES_DIRECTORY +
                            "/enc_" + gdForm.generateTemplateFileName()

                    // The encrypted copy is written under an "enc_" name in the form templates
                    // folder. The plain copy is deleted only when encryption succeeds.
                    val isEncrypted = crypto.encryptFile(sourcePath, destinationPath)
                    if (isEncrypted) {

                        // These fields are set on the looked-up object, so an existing record
                        // keeps its other fields.
                        currentFormTemplate.path = destinationPath
                        currentFormTemplate.fileName = gdForm.formName
                        currentFormTemplate.name = gdForm.formName
                        currentFormTemplate.guid = gdForm.templateGuid
                        currentFormTemplate.revision = gdForm.templateRevision

                        database.formTemplates().insertFormTemplate(currentFormTemplate)

                        gdLog.debug("Successfully saved form template")
                        gdLog.debug("Successfully saved form template guid: ${currentFormTemplate.guid}")
                        File(sourcePath).delete()

                    } else {
                        gdLog.error("Failed to encrypt form template")
                    }

                } else {
                    gdLog.error("Failed to save from template content.")
                }

            } else {
                gdLog.info("Form template revision matches ignoring the template.")
                gdLog.debug("Form template revision matches ignoring the template. newTemplateRevision: $newTemplateRevision, currentTemplateRevision: $currentTemplateRevision")
            }

            // Reached after both the save branch and the ignore branch, but not after an exception
            // or the early return.
            gdForm.deleteFormFile()

        } catch (e: Exception) {

            // Errors are logged and never passed on, so a bad template does not stop the
            // attachment save from returning true.
            gdLog.error("Failed to save the form template.")
            gdLog.trace(Log.getStackTraceString(e))
        }
    }

    /**
     * Sends received (ACK) signal to server to mark message as received by the receiver.
     */
    private fun sendReceivedStatus(currentRow: String, transactionId: String): Boolean {

        val classNameTag = "Failed to send received status to server. transactionId: $transactionId"
        var response: ResponseSendMessageReceivedStatusById?
        val request = RequestSendMessageReceivedStatusById(currentRow, transactionId)
        var http: Response<ResponseSendMessageReceivedStatusById>? = null

        response = try {
            http = serviceGenerator.getGdServerApi()
                .sendMessageReceivedStatusById(request).execute()
            http.body()

        } catch (e: Exception) {
            gdLog.error("Failed to send received status to server.")
            gdLog.debug(classNameTag)
            gdLog.trace(Log.getStackTraceString(e))
            null
        }

        // The acknowledgement counts only when the body exists and both isReceived and isSucceeded
        // are true.
        if (response == null || !response.isReceived || !response.isSucceeded) {
            gdLog.error("Failed to send received status to server.")
            gdLog.debug(classNameTag)
            http?.errorBody()?.source()?.use {
                gdLog.debug("Error body: " + it.readUtf8())
            }
            return false
        }

        return true
    }

    /**
     * TTT and FFF are the values transactionType is compared against. The two status strings are
     * what gets stored on messages.
     */
    companion object {
        const val TRANSACTION_TYPE_FILE = "FFF"
        const val TRANSACTION_TYPE_TEXT = "TTT"
        const val RECEIVING_MESSAGE_STATUS = "receiving"
        const val SENDING_MESSAGE_STATUS_DONE = "done"
    }
}
