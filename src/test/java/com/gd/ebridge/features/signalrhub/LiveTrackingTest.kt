package com.gd.ebridge.features.signalrhub

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.gd.ebridge.helpers.AppStatus
import com.gd.model.entity.Destination
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.tracking.LocationTrackingHub

/**
 * Tracking: a trip started for a message brings up the tracking service, which registers with the
 * hub stand-in, sends the device's position (given through Robolectric's location shadow) and
 * stops when the trip ends.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTrackingTest {
    private val hub = LocationTrackingHub().start()

    @After
    fun tearDown() {
        hub.stop()
        stopKoin()
    }

    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
    }

    @Test
    fun tripSendsPositionsToTheHubAndStops() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
        KoinJavaComponent.get<AppSettings>(AppSettings::class.java).factorySettings.trackingServerAddress = hub.url
        KoinJavaComponent.get<InternetConnectivity>(InternetConnectivity::class.java).internetAvailable = true
        // The directions servers are outside; the service keeps the last ETA it had
        SignalrServiceHub.lastEta = "300"

        val destination = Destination().apply { deviceId = "42"; latitude = "38.58"; longitude = "-121.49" }
        val trip = TrackingTrip(listOf(destination), destination)
        trip.prepareTracking(app)
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val service = Robolectric.buildService(SignalrServiceHub::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, SignalrServiceHub::class.java) }))

        trip.startTracking(app, "4711")
        ShadowLooper.idleMainLooper()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            latitude = 38.60; longitude = -121.50; accuracy = 5f; time = System.currentTimeMillis()
        })
        waitFor { hub.tripEvents.any { it["Latitude"] == "38.6" } }
        assertEquals("4711", hub.tripEvents.first()["TripId"])
        assertEquals("-121.5", hub.tripEvents.first { it["Latitude"] == "38.6" }["Longitude"])

        AppStatus.broadcastStopTracking(app, "STOP_TRACKING_BUTTON_CLICKED")
        waitFor { shadowOf(service).isStoppedBySelf }
        assertTrue(hub.tripEvents.any { it["EventType"] == "StopTracking" })
    }
}
