/*
 * Carries an optional status, error and link, each defaulting to null.
 */
package com.gd.model.ebridge.response

data class StartInterpreterSessionResponse(
    val status: Int? = null,
    val error: String? = null,
    val link: String? = null
)
