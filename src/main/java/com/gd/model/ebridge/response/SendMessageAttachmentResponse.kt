package com.gd.model.ebridge.response

/**
 * Send message attachment response.
 *
 * @param rowId message attachment row id
 * @param fileName file name
 * @param serverStatus server status
 * @param fileId file id
 */
data class SendMessageAttachmentResponse(val rowId: Int,
                                         val fileName: String,
                                         val serverStatus: String,
                                         val fileId: Int)
