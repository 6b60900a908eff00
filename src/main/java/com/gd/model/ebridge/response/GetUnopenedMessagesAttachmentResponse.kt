/*
 * Describes one message attachment: row and file ids, server status, and opened, received and
 * reviewed flags.
 */
package com.gd.model.ebridge.response

data class GetUnopenedMessagesAttachmentResponse(
        val rowId: Int,
        val fileName: String,
        val serverStatus: String,
        val fileId: Int,
        val isOpened: Boolean,
        val isReceived: Boolean,
        val isReviewed: Boolean
)
