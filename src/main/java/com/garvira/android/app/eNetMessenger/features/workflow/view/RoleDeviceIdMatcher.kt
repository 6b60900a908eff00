/*
 * Tests whether a device id belongs to one of the role's destinations.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination

internal class RoleDeviceIdMatcher(private val roleDestination: List<Destination>) : (Int) -> Boolean {
    override fun invoke(deviceId: Int): Boolean {
        val destination = roleDestination.find { destination -> destination.deviceId != null && destination.deviceId == deviceId }

        // Only a destination with a non-null matching id is found, so no match gives false.
        return deviceId == destination?.deviceId
    }
}
