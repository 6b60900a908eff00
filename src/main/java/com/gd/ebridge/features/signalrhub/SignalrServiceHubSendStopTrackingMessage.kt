package com.gd.ebridge.features.signalrhub

private const val stopTracking = "stopTracking"

/**
 * trackingService() is disposed and a "StopTracking" message is sent to the signalR server.
 *
 * The stop tracking thread is started only once.
 */
private fun SignalrServiceHub.sendStopTrackingMessage() {
    trackingService().disposeAsync()
    sendMessage("StopTracking")
    // Repeated calls dispose and send again, but the thread is started only on the first one.
    if (!trackingStopRequested) {
        trackingStopRequested = true
        Thread(HubTaskRunnable(this, 1), stopTracking).start()
    }
}
