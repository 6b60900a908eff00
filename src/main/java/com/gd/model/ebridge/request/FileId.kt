/*
 * Wraps a numeric file id in its own object, as DownloadAttachmentRequest uses it.
 */
package com.gd.model.ebridge.request

data class FileId(
    val fileId: Int
)
