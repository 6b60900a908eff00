package com.gd.ebridge.features.signalrhub

private const val stopTracking = "stopTracking"

/**
 * A "StopTracking" message is sent to the signalR server.
 *
 * The stop tracking thread is started only once.
 */
internal fun SignalrServiceHub.sendStopTrackingMessageAsync() {
    sendTripEvent("StopTracking")
    // Repeated calls send again, but the thread is started only on the first one.
    if (!stopTrackingRequested) {
        dataManager.clearTrackingPreferences()
        stopTrackingRequested = true
        Thread(HubTaskRunnable(this, 1), stopTracking).start()
    }
}
