/*
 * Keeps the device registered with the SignalR hub: while connected it sends a Register message,
 * then waits ten seconds and relaunches itself on the IO dispatcher.
 */
package com.gd.ebridge.features.signalrhub

import com.gd.utils.logFailure
import com.github.signalr4j.client.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

internal suspend fun SignalrServiceHub.register(scope: CoroutineScope, deviceId: String) {
    if (hubConnection?.state == ConnectionState.Connected) {
        if (destroyed || stopTrackingRequested) {
            // Returning before the delay ends the loop, so no further registration is scheduled.
            return
        }
        val message = HashMap<String, String>()
        // Post-increment, so this message carries the value messageCounter had before the call.
        message["MessageId"] = (messageCounter++).toString()
        message["MessageType"] = "Register"
        message["SendingDeviceId"] = deviceId
        // Failures are logged rather than thrown, so the loop continues.
        runCatching { hubProxy?.invoke("Register", message) }
            .logFailure(scope.javaClass, "Failed to send register message to signalR server")
    }
    delay(10_000)
    // registration is repeated every 10 seconds
    synchronized(this) {
        launch(Dispatchers.IO) { register(this, deviceId) }
    }
}
