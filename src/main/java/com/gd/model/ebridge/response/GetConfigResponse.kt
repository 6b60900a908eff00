/*
 * Bundles a Config with its source string and a flag saying whether a newer config is available.
 */
package com.gd.model.ebridge.response

import com.gd.model.entity.Config

class GetConfigResponse(
        val configSource: String,
        val isNewerConfigAvailable: Boolean,
        val config: Config
)
