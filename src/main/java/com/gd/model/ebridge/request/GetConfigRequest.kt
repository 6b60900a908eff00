/*
 * Mutable request payload whose three optional string fields all default to null.
 */
package com.gd.model.ebridge.request

data class GetConfigRequest (
    var deviceId: String? = null,
    var configId: String? = null,
    var version: String? = null
)
