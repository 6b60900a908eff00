/*
 * Date-range payload for unopened messages; both bounds are optional strings defaulting to null.
 */
package com.gd.model.ebridge.request

data class GetUnopenedMessagesRequest (
    val startDate: String? = null,
    val endDate: String? = null
)
