/*
 * Holds an optional API key and URL, both null unless given.
 */
package com.gd.model.ebridge.settings

data class ConnectivitySettings(
    val apiKey: String? = null,
    val apiUrl: String? = null
)
