/*
 * Holds a trip's destinations and the one destination to track, and drives tracking in two steps.
 * prepareTracking starts SignalrServiceHub from a background coroutine. startTracking then acts
 * only while a service is running: it checks transactionId and the tracked deviceId, stores six
 * encrypted values in preferences and broadcasts the start action. A failed check broadcasts a
 * stop action with CANCEL_PREPARING_TRACKING instead.
 */
package com.gd.ebridge.features.signalrhub

import android.content.Context
import android.content.Intent
import android.os.Build
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.isServiceRunning
import com.gd.model.entity.Destination
import com.gd.utils.appScope
import com.gd.utils.logError
import com.gd.utils.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackingTrip(val destinations: List<Destination>, val trackingDestination: Destination)
{
	fun prepareTracking(context: Context)
	{
		// The work runs on the app-wide scope with the IO dispatcher, so the caller returns before
		// the start is attempted.
		appScope.launch(Dispatchers.IO) {
			val deviceId = trackingDestination.deviceId
			// Without a deviceId there is nothing to track, so the service is not started.
			if (deviceId == null)
			{
				logError(this.javaClass, "Tracking DeviceId is null.")
				return@launch
			}
			val serviceIntent = Intent(context, SignalrServiceHub::class.java)
			serviceIntent.putExtra("TRACKING_INTENT", "PREPARE_TRACKING")
			// runCatching keeps an exception from the start call from ending the coroutine; the
			// failure is only logged.
			val exception = runCatching {
				// From Android O a service started this way must be a foreground service; older
				// versions use startService.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					context.startForegroundService(serviceIntent)
				else
					context.startService(serviceIntent)
			}.exceptionOrNull()

			exception?.let {
				logError(this.javaClass, "Failed to start SignalrServiceHub.", it)
			}
		}
	}

	fun startTracking(context: Context, transactionId: String?)
	{
		// Nothing is stored or broadcast unless the service is running; otherwise the request is
		// only logged as cancelled.
		if (context.isServiceRunning())
		{
			logInfo(TrackingTrip::class.java, "Starting message tracking, transactionId: $transactionId.")
			// A missing transactionId aborts here, before any preference is touched.
			if (transactionId == null)
			{
				logError(TrackingTrip::class.java, "TransactionId is null.")
				Intent().apply {
					action = "com.garvira.android.app.eNetMessenger.stop_tracking"
					putExtra("CANCEL_PREPARING_TRACKING", true)
				}.let(context::sendBroadcast)
				return
			}
			val destinationId = trackingDestination.deviceId
			if (destinationId == null)
			{
				logError(TrackingTrip::class.java, "Tracking DeviceId is null.")
				Intent().apply {
					action = "com.garvira.android.app.eNetMessenger.stop_tracking"
					putExtra("CANCEL_PREPARING_TRACKING", true)
				}.let(context::sendBroadcast)
				return
			}

			// Keep only the first destination for each deviceId.
			val receivingIds = destinations
					.distinctBy { it.deviceId }
					.joinToString(",") { it.deviceId.orEmpty() }
			// The cast assumes the application object is MainApplication; any other Application
			// class throws ClassCastException.
			val application = context.applicationContext as MainApplication
			val dataManager = application.dataManager
			// Existing tracking preferences are cleared before any new value is stored.
			dataManager.clearTrackingPreferences()
			val senderIdEncrypted = GdUtils.encryptText(dataManager.getDeviceId())
			val preferences = dataManager.preferencesHelper
			preferences.putString("TRACKING_SENDER_ID", senderIdEncrypted)
			// A missing latitude or longitude is encrypted as an empty string rather than skipped,
			// so both keys are written.
			val destinationLatitudeEncrypted = GdUtils.encryptText(trackingDestination.latitude ?: "")
			preferences.putString("TRACKING_DESTINATION_LATITUDE", destinationLatitudeEncrypted)
			val destinationLongitudeEncrypted = GdUtils.encryptText(trackingDestination.longitude ?: "")
			preferences.putString("TRACKING_DESTINATION_LONGITUDE", destinationLongitudeEncrypted)
			val transactionIdEncrypted = GdUtils.encryptText(transactionId)
			preferences.putString("TRACKING_TRIP_ID", transactionIdEncrypted)
			// receivingIds joins the unique deviceIds with commas, for example deviceIds A, B, A,
			// null give "A,B," because the null id becomes an empty entry.
			val receivingIdsEncrypted = GdUtils.encryptText(receivingIds)
			preferences.putString("TRACKING_RECEIVING_IDS", receivingIdsEncrypted)
			val destinationIdEncrypted = GdUtils.encryptText(destinationId)
			preferences.putString("TRACKING_DESTINATION_ID", destinationIdEncrypted)

			// The start broadcast is sent only after all six values are stored.
			Intent().apply {
				action = "com.garvira.android.app.eNetMessenger.start_active_tracking"
			}.let(context::sendBroadcast)
		}
		else
		{
			logInfo(TrackingTrip::class.java, "User cancelled preparing tracking.")
		}
	}
}
