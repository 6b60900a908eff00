package com.gd.model.ebridge.response

import com.gd.model.network.caseservice.response.Error

/**
 * Message status response.
 *
 * @param id message id
 * @param requestId request id
 * @param body message body with status flags
 * @param attachments message attachments with statuses
 * @param error error
 */
data class MessageStatusResponse(val id: String? = null,
                                 val requestId: String,
                                 val body: MessageBodyStatusResponse? = null,
                                 val attachments: List<MessageAttachmentStatusResponse>? = null,
                                 val error: Error? = null)
