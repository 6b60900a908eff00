/*
 * Describes a request to start an interpreter session; only key and translationLanguage have no
 * default.
 */
package com.gd.model.ebridge.request

/**
 * action defaults to "createCall", and every other optional field defaults to null.
 */
data class StartInterpreterSessionRequest(
    val key: String, val action: String = "createCall",
    val translationLanguage: String, val eid: String? = null,
    val pid: String? = null,
    val comment: String? = null,
    val nativeLanguage: String? = null,
    val duration: Int? = null,
    val conferenceProvider: ConferenceProvider? = null
)
