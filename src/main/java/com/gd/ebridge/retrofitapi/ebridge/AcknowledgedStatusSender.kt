/*
 * Marks one message as reviewed on the server and returns that request's status entry, or null.
 * The request is sent as a single-item list, and the entry with the same requestId is picked from
 * the reply. A null result, from an exception or a null reply, is also logged as an error before
 * it is returned.
 */
package com.gd.ebridge.retrofitapi.ebridge

import com.gd.model.ebridge.request.UpdateMessageStatusRequest
import com.gd.model.ebridge.response.MessageStatusResponse
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun sendAcknowledgedStatusToServer(
    message: EbridgeMessage,
    helper: EbridgeHelper,
    scope: CoroutineScope
): MessageStatusResponse? {

    var result: MessageStatusResponse?

    val failureMessage = "Failed to send acknowledged status to server! ${
        "transactionId: ${message.transactionId}"
    }"

    message.run {

        // A missing transaction id is sent as an empty string, and each attachment without a file
        // id is sent as 0.
        val request = UpdateMessageStatusRequest.createMessageStatusRequest(
            id = transactionId.orEmpty(),
            fileIds = attachments.map { it.fileId ?: 0 },
            isReviewed = true
        )

        result = try {
            logInfo(
                scope.javaClass,
                "Sending Acknowledged status to server, transactionId: $transactionId"
            )

            // If no reply entry matches the requestId, first throws; the catch below turns that
            // into null.
            helper.serviceGenerator.ebridgeService.updateMessageStatus(
                listOf(request)
            )?.first { it.requestId == request.requestId }
        } catch (ex: Exception) {
            EbridgeHelper.logFailure(helper, ex, "Failed to send acknowledged status to server!", failureMessage)
            null
        }
    }

    if (result == null) {
        EbridgeHelper.logErrorMessages("Failed to send acknowledged status to server!", failureMessage)
    }
    return result
}
