/*
 * Immutable organization, facility and device ID lists, each defaulting to empty.
 */
package com.gd.model.workflow

data class AdditionalDestinations(
    val organizationIds: List<Int> = emptyList(),
    val facilityIds: List<Int> = emptyList(),
    val deviceIds: List<Int> = emptyList()
)
