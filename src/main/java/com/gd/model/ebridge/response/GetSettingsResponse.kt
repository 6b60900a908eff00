/*
 * Wraps a list of settings that must always be passed in.
 */
package com.gd.model.ebridge.response

data class GetSettingsResponse(
        val settings: List<Setting>)
