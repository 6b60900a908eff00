/*
 * Bundles id and date strings with a mutable attachment response list.
 */
package com.gd.model.ebridge.response

data class UploadAttachmentResponse(
    val id: String,
    val date: String,
    val attachments: MutableList<SendMessageAttachmentResponse>
)
