/*
 * Reports to the server that an incoming message has been opened, then saves the message through
 * the helper's DAO, following the same steps as the acknowledged update but checking openedTime,
 * openedTimeStatus and isOpened. run checks the message state and a reported connection, sends the
 * status from backgroundScope and waits for it, and passes the message to
 * helper.getMessageStatuses in a one-item list. It then writes the message back and returns true
 * only if none of these steps fails or throws.
 */
package com.gd.ebridge.retrofitapi.ebridge

import com.gd.ebridge.helpers.AppStatus
import com.gd.model.entity.EbridgeMessage
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.backgroundScope
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class OpenStatusUpdate(
    private val message: EbridgeMessage,
    private val helper: EbridgeHelper
) {
    suspend fun run(coroutineScope: CoroutineScope): Boolean {
        // Messages with direction other than 1, an openedTime already set or an openedTimeStatus
        // of 1 never reach the server, and neither does anything while offline.
        if (message.direction == 1 &&
            message.openedTime.isNullOrEmpty() &&
            message.openedTimeStatus != 1 &&
            AppStatus.isNetworkConnectionAvailable(
                helper.context
            )
        ) {
            try {
                logInfo(
                    coroutineScope.javaClass,
                    "Marking message as opened."
                )
                logDebug(
                    coroutineScope.javaClass,
                    "localMessageId: ${message.id}, transactionId: ${message.transactionId}"
                )
                val messageStatusResponse = backgroundScope.async {
                    sendOpenStatusToServer(
                        message, helper, this
                    )
                }

                // await suspends run until the send in backgroundScope completes; an exception
                // thrown there surfaces here and lands in the catch.
                val openTimeStatusResult = messageStatusResponse.await()
                // Example: error null and body null counts as success, while a body with isOpened
                // false returns false before any local change.
                if (openTimeStatusResult == null ||
                    (openTimeStatusResult.body != null &&
                            openTimeStatusResult.body?.isOpened == false) ||
                    openTimeStatusResult.error != null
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
                // If the DAO update throws, decrypt below it is not reached and the message object
                // stays encrypted.
                logError(
                    coroutineScope.javaClass,
                    "Failed to update open status to server"
                )

                logTrace(
                    coroutineScope.javaClass,
                    "Failed to update open status to server transactionId: ${message.transactionId}, messageId: ${message.id}",
                    ex
                )

                return false
            }
        }
        return false
    }
}
