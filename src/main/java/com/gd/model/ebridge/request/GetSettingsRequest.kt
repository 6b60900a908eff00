/*
 * Settings query for one required device id; facility and organization stay null unless given.
 */
package com.gd.model.ebridge.request

data class GetSettingsRequest (
        val deviceId: Int,
        val facilityId: Int? = null,
        val organizationId: Int? = null,
        val includeSource: Boolean = true
)
