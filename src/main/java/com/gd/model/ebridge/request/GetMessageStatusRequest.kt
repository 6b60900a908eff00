/*
 * Message status lookup payload; both identifiers are required, non-null strings with no defaults.
 */
package com.gd.model.ebridge.request

data class GetMessageStatusRequest(
    val id: String,
    val requestId: String
)
