/*
 * When the timer fires, logs that the arrived timer ended and tells the hub to send its
 * stop-tracking message.
 */
package com.gd.ebridge.features.signalrhub

import com.gd.utils.logInfo
import java.util.TimerTask

internal class StopTrackingTimerTask(
    private val hub: SignalrServiceHub
) : TimerTask() {
    override fun run() {
        logInfo("Arrived timer ended stopping tracking.")
        hub.sendStopTrackingMessage()
    }
}
