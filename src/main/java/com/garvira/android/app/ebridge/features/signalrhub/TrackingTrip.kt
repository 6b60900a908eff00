/*
 * Restarts the SignalR tracking service for a trip. Set trackingDestinations first: startTracking
 * stops the service, saves the trip id, the deduplicated device ids and the first destination's
 * device id, then starts the service with a start-tracking extra. isTrackingDestination checks an
 * id against that same first destination.
 */
package com.garvira.android.app.ebridge.features.signalrhub

import android.content.Context
import android.content.Intent
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.database.entity.Destination
import com.garvira.android.app.ebridge.helpers.EMPTY

class TrackingTrip {

    var trackingDestinations: List<Destination> = mutableListOf()

    fun startTracking(tripId: String?, context: Context) {
        val signalrServiceHub = Intent(context, SignalrServiceHub::class.java)
        context.stopService(signalrServiceHub)
        val dataManager = (context.applicationContext as MainApplication).dataManager
        var receivingIds: String = String.EMPTY
        // Comma-separated device ids, each device listed once
        val set = HashSet<String?>()
        val finalTrackingDestination = mutableListOf<Destination>()
        // HashSet.add returns false for a repeated device id, so destinations A, B, A keep only A
        // and B, in order.
        trackingDestinations.forEach { if (set.add(it.deviceId)) finalTrackingDestination.add(it) }
        finalTrackingDestination.forEach { receivingIds += "${it.deviceId}," }
        // The service is already stopped by this point, so a null trip id or an empty list leaves
        // it stopped with nothing saved.
        val trackingTripId = tripId ?: return
        val destinationId = trackingDestinations.firstOrNull()?.deviceId ?: return
        dataManager.saveTrackingTripId(trackingTripId)
        // Drops the trailing comma, so "A,B," becomes "A,B". The string is never empty here,
        // because an empty list returns above.
        dataManager.saveTrackingReceivingIds(receivingIds.substring(0, receivingIds.length - 1))
        dataManager.saveTrackingDestinationId(destinationId)
        signalrServiceHub.putExtra("TRACKING_INTENT", "START_TRACKING")
        context.startService(signalrServiceHub)
    }

    fun isTrackingDestination(id: String?): Boolean {
        // Only the first destination counts, and an empty list gives false.
        val deviceId = trackingDestinations.firstOrNull()?.deviceId ?: return false
        if(deviceId != id){
            return false
        }
        return true
    }
}
