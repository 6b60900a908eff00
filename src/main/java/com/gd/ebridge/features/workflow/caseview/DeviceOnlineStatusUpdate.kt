/*
 * Asks the case service for the on-call state of each destination's device and writes it back onto
 * the matching entries of the given list, logging any failure instead of throwing it.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.Destination
import com.gd.utils.logFailure

import kotlinx.coroutines.CoroutineScope

class DeviceOnlineStatusUpdate(
    private val destinations: MutableList<Destination>,
    private val fragment: CaseFragment
) {
    suspend fun update(scope: CoroutineScope) {
        runCatching {
            val deviceIds = destinations.mapNotNull { it.deviceId }
            // With no device ids, returns without calling the service.
            if (deviceIds.isEmpty()) return

            val statusResponse = fragment.dataManager.caseServiceApi.getOnlineStatuses(
                0,
                deviceIds.toIntArray()
            )

            statusResponse?.deviceStatuses?.forEach { deviceStatus ->
                val dest = destinations.firstOrNull { it.deviceId == deviceStatus.deviceId }
                dest?.apply {
                    isOnCall = deviceStatus.isOnCall ?: false
                }
            }
        }.logFailure(scope.javaClass)
    }
}
