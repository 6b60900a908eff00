/*
 * Holds one attachment's delivery state by file and row id: received, opened and reviewed flags,
 * each with an optional timestamp.
 */
package com.gd.model.ebridge.response

data class MessageAttachmentStatusResponse(
    val fileId: Int,
    val rowId: Int,
    val isReceived: Boolean,
    val isOpened: Boolean,
    val isReviewed: Boolean,
    val receivedTime: String? = null,
    val openedTime: String? = null,
    val reviewedTime: String? = null,
    val createdTime: String? = null
)
