/*
 * Holds three optional status flags for a message body; any left unset stays null.
 */
package com.gd.model.ebridge.request

data class MessageBodyStatusRequest(
    val isReceived: Boolean? = null,
    val isOpened: Boolean? = null,
    val isReviewed: Boolean? = null
)
