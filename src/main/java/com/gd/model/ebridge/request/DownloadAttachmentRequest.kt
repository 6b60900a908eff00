/*
 * Pairs an id string with a FileId that wraps the attachment's numeric id.
 */
package com.gd.model.ebridge.request

data class DownloadAttachmentRequest(val id: String, val attachment: FileId)
