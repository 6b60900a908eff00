/*
 * Carries one unopened message from a response: the sender, recipients, subject, body, read-state
 * flags and attachments. toEbridgeMessage converts it into an entity.
 */
package com.gd.model.ebridge.response

import com.gd.model.ebridge.request.RecipientDeviceId

/**
 * If they are absent, recipients and attachments default to empty lists and the receiving group
 * defaults to null.
 */
data class GetUnopenedMessagesResponse(
    val id: String,
    val rowId: String,
    val rowCount: Int,
    val priority: Int,
    val date: String,
    val requiresAcknowledge: Boolean,
    val suppressAlert: Boolean,
    val receivingGroupId: String? = null,
    val from: MessageSender,
    val to: List<RecipientDeviceId> = emptyList(),
    val subject: String,
    val body: String,
    val isOpened: Boolean,
    val isReceived: Boolean,
    val isReviewed: Boolean,
    val attachments: List<GetUnopenedMessagesAttachmentResponse> = emptyList()
)
