package com.gd.ebridge.features.signalrhub

import com.gd.utils.logInfo
import com.github.signalr4j.client.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun SignalrServiceHub.restartService(scope: CoroutineScope) {
    // do not allow restarts if already in the middle of one, if it is not disconnected or if it is shut down
    if (isRestarting
        || connectionState != ConnectionState.Disconnected
        || isShutdown
    ) {
        return
    }
    // Set before the first suspension, so calls arriving meanwhile return at the check above.
    isRestarting = true
    isStopped = false
    logInfo(scope.javaClass, "Tracking is active and hub is disconnected restarting signalR Service.", null)
    hubProxy?.removeSubscription("OnReceiveMessage")
    hubProxy?.removeSubscription("OnSendMessageResult")
    connection?.stop()
    // Cleared, so code that follows sees no old hub or connection.
    hubProxy = null
    connection = null
    logInfo(scope.javaClass, "Waiting 5 seconds before starting the service", null)
    // wait in steps of 5 seconds until the connection status reports connected
    do {
        delay(5000)
    } while (!connectionStatus().isConnected)

    logInfo(scope.javaClass, "Retrying to start signalR connection", null)
    startConnection()
}
