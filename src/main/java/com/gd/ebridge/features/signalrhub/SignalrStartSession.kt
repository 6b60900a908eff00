/*
 * Opens the SignalR connection for the hub once tracking is enabled, with setup serialised by the
 * hub's connection mutex. A caller that finds the mutex already held returns at once instead of
 * waiting its turn. The caller that holds the mutex polls every half second until tracking is
 * switched on. The connection and hub proxy are built only when no connection exists yet, so later
 * calls after a successful setup do nothing.
 */
package com.gd.ebridge.features.signalrhub

import com.gd.utils.logInfo
import com.github.signalr4j.client.Platform
import com.github.signalr4j.client.hubs.HubConnection
import com.github.signalr4j.client.transport.ServerSentEventsTransport
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun SignalrServiceHub.startSignalRSession(scope: CoroutineScope) {
    if (connectionMutex.isLocked) {
        return
    }
    connectionMutex.withLock {
        // Wait until tracking is enabled before connecting
        if (!appSettings.securitySettings.trackingEnabled) {
          while (!appSettings.securitySettings.trackingEnabled) {
                delay(500)
            }
        }

        if (hubConnection == null) {
            scope.logInfo("Initializing SignalR hub")
            connectFuture?.cancel()
            val strSignalRUrl = appSettings.factorySettings.trackingServerAddress
            Platform.loadPlatformComponent(AndroidPlatformComponent())
            hubConnection = HubConnection(
                strSignalRUrl
            )
            hubConnection?.connected(HubTaskRunnable(this, 0))
            hubConnection?.stateChanged(this)
            // Reconnect on error is disabled, and the hub itself is registered as the error
            // callback, so recovery is left to the hub.
            hubConnection?.setReconnectOnError(false)
            hubConnection?.error(this)
            hubProxy = hubConnection?.createHubProxy("locationtracking")

            val clientTransport = ServerSentEventsTransport(SignalrLogger())
            connectFuture = hubConnection?.start(clientTransport)

            hubProxy?.on("OnReceiveMessage",
                HubEventHandler(this, 0),
                ConcurrentHashMap::class.java
            )
            hubProxy?.on("OnSendMessageResult",
                HubEventHandler(this, 1),
                ConcurrentHashMap::class.java
            )
        }
    }
}
