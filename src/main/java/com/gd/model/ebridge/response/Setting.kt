package com.gd.model.ebridge.response

/**
 * Setting object.
 *
 * @param name name of the setting
 * @param value value for the setting
 * @param source source
 */
data class Setting(val name: String,
                   val value: String? = null,
                   val source: String)
