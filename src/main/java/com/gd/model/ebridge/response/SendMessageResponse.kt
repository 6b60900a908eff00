package com.gd.model.ebridge.response

import com.gd.model.ebridge.request.RecipientDeviceId

/**
 * Send message response.
 *
 * @param id message id
 * @param rowId message row id
 * @param date date sent
 * @param requestId request id
 * @param to list of receivers
 * @param attachments list of attachments sent
 */
data class SendMessageResponse(val id: String,
                               val rowId: Int,
                               val date: String,
                               val requestId: String,
                               val to: List<RecipientDeviceId>,
                               val attachments: List<SendMessageAttachmentResponse>)
