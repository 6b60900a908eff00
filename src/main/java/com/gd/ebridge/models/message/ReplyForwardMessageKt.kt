/*
 * Builds a ReplyForwardMessage from an EbridgeMessage. It decrypts subject and body with
 * decryptText and copies the device ids, priority and each attachment's type and path unchanged.
 */
package com.gd.ebridge.models.message

import com.gd.model.entity.EbridgeMessage
import com.gd.utils.decryptText

fun EbridgeMessage.toReplyForwardMessage() = ReplyForwardMessage(
    decryptText(subject),
    decryptText(body),
    senderDeviceId,
    receiverDeviceId,
    priority,
    attachments.map { attachment ->
        ReplyForwardAttachment(attachment.type, attachment.path)
    },
)
