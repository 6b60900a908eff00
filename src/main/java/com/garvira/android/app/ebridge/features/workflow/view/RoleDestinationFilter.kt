/*
 * Acts as a predicate over device ids. It tests a given id against a list of destinations and
 * matches the first destination whose non-null deviceId equals it.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import com.garvira.android.app.ebridge.features.workflow.models.Destination

/**
 * Returns true if a destination in roleDestination has the supplied device id.
 */
internal class RoleDestinationFilter(
    private val roleDestination: List<Destination>
) : (Int) -> Boolean {

    override fun invoke(deviceId: Int): Boolean {
        val matchedDestination = roleDestination.firstOrNull { destination ->
            val value = destination.deviceId
            value != null && value == deviceId
        }

        val matchedDeviceId = matchedDestination?.deviceId
        // This is true exactly when some destination matched, since a match already has a
        // non-null, equal id. An empty list gives false.
        return matchedDeviceId != null && deviceId == matchedDeviceId
    }
}
