/*
 * Attachment status payload: a required file id plus three nullable flags defaulting to null.
 */
package com.gd.model.ebridge.request

data class MessageAttachmentStatusRequest(
    val fileId: Int,
    val isReceived: Boolean? = null,
    val isOpened: Boolean? = null,
    val isReviewed: Boolean? = null
)
