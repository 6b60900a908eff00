/*
 * Describes a conference by its link, with type defaulting to EXTERNAL_LINK when not given.
 */
package com.gd.model.ebridge.request

data class ConferenceProvider(
    val type: String = "EXTERNAL_LINK",
    val link: String
)
