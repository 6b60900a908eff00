package com.gd.model.ebridge.response

/**
 * Message status for body in the response.
 *
 * @param rowId row id for message body
 * @param isReceived is message received
 * @param isOpened is message opened
 * @param isReviewed is message reviewed
 * @param receivedTime received time
 * @param openedTime opened time
 * @param reviewedTime reviewed time
 * @param createdTime created time
 */
data class MessageBodyStatusResponse(val rowId: Int,
                                     val isReceived: Boolean,
                                     val isOpened: Boolean,
                                     val isReviewed: Boolean,
                                     val receivedTime: String? = null,
                                     val openedTime: String? = null,
                                     val reviewedTime: String? = null,
                                     val createdTime: String? = null)
