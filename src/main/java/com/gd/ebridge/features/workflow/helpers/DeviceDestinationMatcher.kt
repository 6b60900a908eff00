/*
 * Tests whether a device ID belongs to one of the role destinations. Both kinds return true
 * exactly when some destination's non-null deviceId equals p1, and false otherwise, including for
 * an empty list.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.Destination

class DeviceDestinationMatcher(
    private val roleDestinations: ArrayList<Destination>,
    private val kind: Int,
) : (Int) -> Boolean {

    override fun invoke(p1: Int): Boolean = when (kind) {
        0 -> {
             val destination =
                    roleDestinations.firstOrNull { it -> it.deviceId != null &&  it.deviceId == p1 }

            val deviceId =destination?.deviceId
            // The search above already requires equality, so this is true whenever a destination
            // was found.
            !(destination==null || deviceId == null || p1 != deviceId)

        }
        else -> {
             val destination =
                    roleDestinations.firstOrNull { it.deviceId != null &&  it.deviceId == p1}

                destination?.let {

                    val deviceId =it.deviceId
                    !(deviceId == null ||  p1 != deviceId)
                } ?: false

        }
        }
}
