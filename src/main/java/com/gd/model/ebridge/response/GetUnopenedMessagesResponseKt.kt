/*
 * Maps a GetUnopenedMessagesResponse onto a new EbridgeMessage entity. It copies the text and id
 * fields, turns the boolean flags into 1 or 0, converts the date through getGmtStatusDateTime and
 * marks the text part as downloaded.
 */
@file:JvmName("GetUnopenedMessagesResponseKt")

package com.gd.model.ebridge.response

import com.gd.model.entity.EbridgeMessage
import com.gd.utils.getGmtStatusDateTime

fun GetUnopenedMessagesResponse.toEbridgeMessage(): EbridgeMessage {
    val senderName = this.from.displayName
    val subject = this.subject
    val body = this.body
    val currentSentRow = this.rowId
    val priority = this.priority
    val senderId = this.from.deviceId
    val requestAcknowledge = this.requiresAcknowledge
    val suppressAlert = this.suppressAlert
    val totalRows = this.rowCount
    val transactionId = this.id
    val receivingGroupId = this.receivingGroupId
    val sentTime = this.date

    val ebridgeMessage = EbridgeMessage()
    ebridgeMessage.transactionId = transactionId
    // toString makes the entity store the sender device id as text.
    ebridgeMessage.senderDeviceId = senderId.toString()
    ebridgeMessage.senderDeviceName = senderName
    ebridgeMessage.subject = subject
    ebridgeMessage.body = body
    ebridgeMessage.currentSentRow = currentSentRow
    ebridgeMessage.priority = priority
    ebridgeMessage.totalRows = totalRows

    // Booleans are stored as integers, so requiresAcknowledge=false gives 0 and true gives 1.
    ebridgeMessage.requestAcknowledge = if (requestAcknowledge) 1 else 0
    ebridgeMessage.suppressAlert = if (suppressAlert) 1 else 0
    ebridgeMessage.receivingGroupId = receivingGroupId
    ebridgeMessage.sentTime = getGmtStatusDateTime(sentTime)
    // Marked true because the subject and body have already been copied from the response.
    ebridgeMessage.textPartDownloaded = true

    return ebridgeMessage
}
