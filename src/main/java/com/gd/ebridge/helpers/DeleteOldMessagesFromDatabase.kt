/*
 * Removes stored messages older than configured ages, in three separate passes for sent, received
 * and unsent messages, deleting each message's attachment files before its database rows. Settings
 * and the database both come from the MainApplication behind the context. The sent pass also asks
 * tracking to stop when a deleted message belongs to the trip that SignalrServiceHub is tracking.
 */
package com.gd.ebridge.helpers

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.local.Database
import com.gd.utils.deleteFile
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import java.util.Date

class DeleteOldMessagesFromDatabase(private val context: Context) {
    private val appSettings: AppSettings = (context.applicationContext as MainApplication).appSettings
    private val database: Database = (context.applicationContext as MainApplication).database
    private val localBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun deleteSentMessages() {
        // A stored age of zero turns this pass off, so no query runs and nothing is deleted.
        if (appSettings.messagesSettings.deleteSentMessagesTime == 0L)
            return

        // The configured age is subtracted from the current epoch time in milliseconds, then
        // converted to seconds; with an age of 86,400,000 ms the DAO gets the epoch second one day
        // ago.
        val secondsSentInterval = (Date().time - appSettings.messagesSettings.deleteSentMessagesTime) / 1000;
        val outdatedMessages = database.getEbridgeMessageDao().findSentOlderThan(secondsSentInterval)

        // Attachment paths are looked up by message id while the message rows still exist, and
        // their files are removed from storage first.
        outdatedMessages.forEach { message ->
            message.attachments = database.getAttachmentDao().findByMessageId(message.id).toMutableList()
            message.attachments.forEach { attachment ->
                deleteFile(attachment.path)
            }
        }

        if (outdatedMessages.isNotEmpty())
            logInfo(DeleteOldMessagesFromDatabase::class.java, "Deleting sent messages: ${outdatedMessages.joinToString { it.toString() }}", null)

        // The delete call runs even when the list is empty, with no arguments.
        database.getEbridgeMessageDao().delete(*outdatedMessages.toTypedArray())

        // The currently tracked message may have been among the deleted ones
        val trackingSentMessageDeleted = outdatedMessages.firstOrNull {
            // A message matches when its transactionId equals the trip id held in
            // SignalrServiceHub.
            SignalrServiceHub.tripId == it.transactionId
        } != null

        // Tracking is stopped only when the setting allows it, a deleted message matched the
        // tracked trip, and the service is running.
        if (
            appSettings.messagesSettings.stopTrackingWhenMessageDeleted &&
            trackingSentMessageDeleted &&
            context.isServiceRunning()
        ) {
            // The match is searched again only to put its transactionId in the log line.
            val transactionId = outdatedMessages.firstOrNull { SignalrServiceHub.tripId == it.transactionId }?.transactionId
            logInfo(DeleteOldMessagesFromDatabase::class.java, "Stopping tracking for message with transactionId $transactionId", null)
            AppStatus.broadcastStopTracking(context, "MESSAGE_DELETED")
        }
    }

    fun deleteReceivedMessages() {
        if (appSettings.messagesSettings.deleteReceivedMessagesTime == 0L)
            return

        // The cutoff is computed the same way as in deleteSentMessages, but from the
        // received-message age.
        val secondsReceivedInterval = (Date().time - appSettings.messagesSettings.deleteReceivedMessagesTime) / 1000;
        val outdatedMessages = database.getEbridgeMessageDao().findReceivedOlderThan(secondsReceivedInterval)

        outdatedMessages.forEach { message ->
            message.attachments = database.getAttachmentDao().findByMessageId(message.id).toMutableList()
            message.attachments.forEach { attachment ->
                deleteFile(attachment.path)
            }
        }

        if (outdatedMessages.isNotEmpty())
            logInfo(DeleteOldMessagesFromDatabase::class.java, "Deleting received messages: ${outdatedMessages.joinToString { it.toString() }}", null)

        database.getEbridgeMessageDao().delete(*outdatedMessages.toTypedArray())
    }

    /**
     * This pass works like deleteReceivedMessages but uses the unsent-message age and query, and
     * it never stops tracking.
     */
    fun deleteUnsentMessages() {
        if (appSettings.messagesSettings.deleteUnsentMessagesTime == 0L)
            return

        val secondsUnsentInterval = (Date().time - appSettings.messagesSettings.deleteUnsentMessagesTime) / 1000;
        val outdatedMessages = database.getEbridgeMessageDao().findUnsentOlderThan(secondsUnsentInterval)

        outdatedMessages.forEach { message ->
            message.attachments = database.getAttachmentDao().findByMessageId(message.id).toMutableList()
            message.attachments.forEach { attachment ->
                deleteFile(attachment.path)
            }
        }

        if (outdatedMessages.isNotEmpty())
            logInfo(DeleteOldMessagesFromDatabase::class.java, "Deleting unsent messages: ${outdatedMessages.joinToString { it.toString() }}", null)

        database.getEbridgeMessageDao().delete(*outdatedMessages.toTypedArray())
    }
}
