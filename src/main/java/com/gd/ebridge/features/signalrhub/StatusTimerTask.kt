/*
 * Periodic task that does nothing while the hub is destroyed or tracking is disabled. Otherwise it
 * restarts the service after a recorded connection error, and then it always sends an Update trip
 * event.
 */
package com.gd.ebridge.features.signalrhub

import com.github.signalr4j.client.ConnectionState
import java.util.TimerTask
import kotlinx.coroutines.launch

internal class StatusTimerTask(
    private val hub: SignalrServiceHub
) : TimerTask() {
    override fun run() {
        if (hub.destroyed
            || !hub.appSettings.securitySettings.trackingEnabled
        ) {
            return
        }
        if (hub.connectionError) {
            hub.connectionError = false
            hub.connectionState = ConnectionState.Disconnected
            hub.restartService()
        }
        hub.sendTripEvent("Update")
    }
}
