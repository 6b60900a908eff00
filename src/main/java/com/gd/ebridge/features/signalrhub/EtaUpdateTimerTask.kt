/*
 * Timer task that publishes an estimated arrival time as a custom case event. Each run does
 * nothing while the hub is destroyed or tracking is disabled. It cancels the hub's ETA timer once
 * tracking is inactive, a stop has been requested or the hub reports arrival. Otherwise it builds
 * a Set event for the arrival object's id, with one field holding the time as HH:mm. It then wraps
 * that event as a case event for the current trip and passes it to filterCaseEvents.
 */
package com.gd.ebridge.features.signalrhub

import com.gd.model.workflow.event.CustomEvent
import com.gd.utils.formatEpochTime
import java.util.Date
import java.util.TimerTask
import kotlin.math.roundToInt

internal class EtaUpdateTimerTask(
    private val hub: SignalrServiceHub,
    private val eventTypeName: String,
    private val fieldName: String,
) : TimerTask() {
    override fun run() {
        if (hub.destroyed
            || !hub.appSettings.securitySettings.trackingEnabled
        ) {
            return
        }
        if (!hub.trackingActive
            || hub.stopTrackingRequested
            || hub.arrived
        ) {
            hub.etaTimer?.cancel()
            hub.etaTimer?.purge()
            return
        }
        val event = CustomEvent().apply {
            objectId = hub.onArrived?.objectId
            type = "Custom"
            subType = "Set"
            this.eventTypeName = this@EtaUpdateTimerTask.eventTypeName
            fields.addAll(
                listOf(
                    CustomEvent.Field().apply {
                        name = fieldName
                        // ETA is now plus the configured offset in seconds
                        values = mutableListOf(
                            formatEpochTime(
                                Date().time + (SignalrServiceHub.lastEta.toFloatOrNull()
                                    ?.times(1000)?.roundToInt() ?: 0),
                                "HH:mm",
                                null
                            )
                        )
                    }
                )
            )
        }
        hub.dataManager.filterCaseEvents(
            listOf(
                hub.caseEventGenerator.createCaseEvent(
                    SignalrServiceHub.tripId.toLong(),
                    event
                )
            )
        )
    }
}
