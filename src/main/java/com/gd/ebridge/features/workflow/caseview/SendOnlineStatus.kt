/*
 * Asks the case service for the on-call state of the given destinations and writes the answers
 * back into those same Destination objects. Only destinations with a device id are sent, and each
 * returned status updates the first destination with a matching id.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.ebridge.DeviceStatus
import com.gd.model.workflow.Destination

/**
 * Obtain the device online status for a group of destinations
 *
 * @param destinations The list of destinations to obtain the online status
 */
internal suspend fun CaseFragment.sendOnlineStatusAsync(destinations: MutableList<Destination>) {
    val statusList: MutableList<DeviceStatus> = ArrayList()
    for (item in destinations) {
        if (item.deviceId != null) {
            val status = DeviceStatus()
            status.deviceId = item.deviceId
            status.isOnCall = item.isOnCall
            statusList.add(status)
        }
    }

    val onlineStatuses =
        dataManager.caseServiceApi.sendOnlineStatuses(0, ArrayList(statusList))
    // A null response or status list leaves every destination unchanged.
    if (onlineStatuses != null) {
        onlineStatuses.deviceStatuses?.let {
            for (status in it) {
                val id = status.deviceId
                val targetStatus =
                    destinations.find { destination -> destination.deviceId == id }
                targetStatus?.apply {
                    // A null on-call value from the service is stored as false.
                    this.isOnCall = status.isOnCall ?: false
                }
            }
        }
    }
}
