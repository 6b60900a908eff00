/*
 * Wraps a single optional access token, null unless supplied.
 */
package com.gd.model.ebridge.settings

data class MapBoxSettings(
    val accessToken: String? = null
)
