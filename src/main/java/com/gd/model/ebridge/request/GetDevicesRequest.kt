/*
 * Device query filters: the id lists default to empty, and of the boolean switches only device
 * tokens default to excluded.
 */
package com.gd.model.ebridge.request

data class GetDevicesRequest(
    val includeOwnOrganizationDevices: Boolean = true,
    val includeLinkedOrganizationDevices: Boolean = true,
    val organizationIds: List<Int> = arrayListOf(),
    val facilityIds: List<Int> = arrayListOf(),
    val deviceIds: List<Int> = arrayListOf(),
    val includeDeviceTokens: Boolean = false,
    val includeSupportDevice: Boolean = true
)
