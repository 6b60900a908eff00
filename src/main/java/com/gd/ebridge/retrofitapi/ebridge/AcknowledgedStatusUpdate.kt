/*
 * Reports to the server that an incoming message has been acknowledged, then saves the message
 * through the helper's DAO. run checks the message state and connectivity first, sends the status
 * from backgroundScope while it suspends, and passes the message to helper.getMessageStatuses in a
 * one-item list before the update; it returns true only when that whole path completes.
 */
package com.gd.ebridge.retrofitapi.ebridge

import com.gd.ebridge.helpers.AppStatus
import com.gd.model.entity.EbridgeMessage
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.backgroundScope
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AcknowledgedStatusUpdate(
    private val message: EbridgeMessage,
    private val helper: EbridgeHelper
) {
    suspend fun run(coroutineScope: CoroutineScope): Boolean {
        // Only a message with direction 1, no acknowledge time and an acknowledgeTimeStatus other
        // than 1 is sent, and only while a connection is reported; anything else returns false
        // without a request.
        if (message.direction == 1 &&
            message.acknowledgeTime.isNullOrEmpty() &&
            message.acknowledgeTimeStatus != 1 &&
            AppStatus.isNetworkConnectionAvailable(
                helper.context
            )
        ) {
            try {
                // The coroutineScope parameter only supplies the class used as the log tag.
                logInfo(
                    coroutineScope.javaClass,
                    "Marking message as Acknowledged"
                )

                val messageStatusResponse = backgroundScope.async {
                    sendAcknowledgedStatusToServer(
                        message, helper, this
                    )
                }.await()

                // A null response, a set error or a body with isReviewed false means failure, but
                // a null body with no error passes and goes on to the update.
                if (messageStatusResponse == null ||
                    (messageStatusResponse.body != null &&
                            messageStatusResponse.body?.isReviewed == false) ||
                    messageStatusResponse.error != null
                ) {
                    return false
                }

                val tempMessage = arrayListOf(message)
                helper.getMessageStatuses(tempMessage)

                logInfo(EbridgeHelper::class.java, "Updating EbridgeMessage")
                // Encrypted for the DAO update, then decrypted again so the caller's object ends
                // up plain.
                message.encrypt()

                helper.database.getEbridgeMessageDao().update(message)
                message.decrypt()

                return true

            } catch (ex: Exception) {
                logError(
                    coroutineScope.javaClass,
                    "Failed to update acknowledged status to server"
                )

                logTrace(
                    coroutineScope.javaClass,
                    "Failed to update acknowledged status to server " +
                            "transactionId: ${message.transactionId}, messageId: ${message.id}",
                    ex
                )
                // Any exception from the send, the status lookup or the DAO update is logged with
                // the ids and reported as false.
                return false
            }
        }

        return false
    }
}
