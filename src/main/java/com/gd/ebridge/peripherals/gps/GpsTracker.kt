/*
 * Tracks the device position by registering itself as a location listener and keeping the best fix
 * seen so far. Construction calls start, which removes earlier updates. It then registers the
 * fused provider on Android 12 and later, or GPS plus the optional network provider on older
 * versions, and asks an Activity context for permission when access is missing. Each incoming fix
 * is compared with bestLocation by isBetterLocation, and applyLocation copies winners into
 * latitude and longitude. bestLocation, providerLocation and the permission flags are shared by
 * start, the provider helpers and the callbacks.
 */
package com.gd.ebridge.peripherals.gps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import com.gd.ebridge.helpers.AppStatus
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.extension.hasLocationAccess
import com.gd.utils.extension.isPermissionPermanentlyDenied
import com.gd.utils.extension.locationPermissions
import com.gd.utils.extension.requestLocationPermissions
import com.gd.utils.extension.shouldShowLocationRationale

class GpsTracker(
    private val context: Context,
    useNetwork: Boolean,
    private var useBackground: Boolean
) : LocationListenerCompat {

    /**
     * Null when the service cannot be obtained, and every path that uses it returns early in that
     * case.
     */
    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Both coordinates stay 0.0 until applyLocation receives a non-null fix.
     */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Set once a request has been launched and cleared by start, so one start cycle asks for
     * permission at most once.
     */
    private var permissionPending: Boolean = false
    /**
     * Stays true once set, so later requests need an Activity context plus a rationale to show
     * (background) or a permission that is not permanently denied.
     */
    private var permissionRequested: Boolean = false
    private var providerEnabled: Boolean = false

    var bestLocation: Location? = null
    private var providerLocation: Location? = null

    init {
        start(useNetwork)
    }

    /**
     * Determine whether one Location reading is better than the current
     * Location.
     *
     * @param location              The new Location that you want to evaluate
     * @param currentBestLocation   The current Location fix, to which you want to
     * compare the new one
     */
    private fun isBetterLocation(location: Location?, currentBestLocation: Location?): Boolean {
        // A new location is always better than no location
        if (currentBestLocation == null) {
            return true
        }
        if (location == null) {
            return false
        }
        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        // TWO_MINUTES is 120000 ms, so a fix taken 150000 ms after the current one wins whatever
        // its accuracy.
        val isSignificantlyNewer = timeDelta > TWO_MINUTES
        val isSignificantlyOlder = timeDelta < -TWO_MINUTES
        val isNewer = timeDelta > 0

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }
        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200

        // Check if the old and new location are from the same provider
        val isFromSameProvider = location.provider == currentBestLocation.provider

        // Determine location quality using a combination of timeliness, accuracy and provider source
        return isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isFromSameProvider
    }

    private fun requestPermission() {
        if (permissionPending
            || permissionRequested && (if (useBackground) context !is Activity || !context.shouldShowLocationRationale()
                    else context !is Activity || !context.isPermissionPermanentlyDenied(locationPermissions))
        ) return

        // When the context is not an Activity, no request is launched, but both flags are still
        // set.
        if (!context.hasLocationAccess(useBackground)) {
            permissionRequested = true
            (context as? Activity)?.requestLocationPermissions(useBackground)
            permissionPending = true
        }
    }

    fun start(useNetwork: Boolean) {
        // Removing earlier registrations first keeps repeated start calls from registering this
        // listener twice.
        stopUpdates()
        permissionPending = false

        // Exceptions thrown while registering providers are caught here and passed to logFailure
        // instead of escaping start.
        runCatching {
            when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                true -> startProvider(LocationManager.FUSED_PROVIDER)
                else -> {
                    startProvider(LocationManager.GPS_PROVIDER)
                    if (useNetwork) startNetworkTracking()
                }
            }
        }.logFailure("Failed to start gps tracker")

        // Publishes the last-known fix chosen by the provider helpers right away, without waiting
        // for the first callback.
        applyLocation(bestLocation)
    }

    // Start the location update request from the network provider
    @SuppressLint("MissingPermission")
    private fun startNetworkTracking() {
        val locationManager = locationManager ?: return

        runCatching {
            // Get network status
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // The OR keeps a true value already written by startProvider, which runs before this
            // method.
            providerEnabled =  providerEnabled || isNetworkEnabled

            if (!isNetworkEnabled) {
                logInfo("Network not enabled")
                // runCatching is inline, so this return leaves startNetworkTracking itself, not
                // just the lambda.
                return
            }

            if (!context.hasLocationAccess(useBackground)) {
                requestPermission()
                return
            }
            if (!AppStatus.isNetworkConnectionAvailable(context)) return
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_METERS_TO_UPDATES,
                this
            )
            logDebug("Network gps enabled")

            val lastKnownLocationByNetworkProvider = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)

            // A null network fix makes isBetterLocation return true, which keeps providerLocation,
            // while a null providerLocation with a cached network fix returns false and selects
            // the network fix.
            bestLocation = if (isBetterLocation(providerLocation, lastKnownLocationByNetworkProvider)) {
                providerLocation
            } else {
                lastKnownLocationByNetworkProvider
            }
        }.logFailure("Failed to start network tracker")
    }

    fun stopUpdates() {
        if (!context.hasLocationAccess(useBackground)) {
            return
        }
        // Failures from removeUpdates are discarded without logging.
        runCatching {
            locationManager?.removeUpdates(this)
        }
    }

    private fun applyLocation(location: Location?) {
        if (location == null) {
            return
        }
        logDebug(String.format("Location after filter: %s> %s, %s", location.provider, location.latitude, location.longitude))
        latitude = location.latitude
        longitude = location.longitude
        bestLocation = location
    }

    override fun onLocationChanged(location: Location) {
        logDebug(String.format("Location from provider: %s> %s, %s", location.provider, location.latitude, location.longitude))
        // Only fixes that beat the current best reach applyLocation, so a worse fix leaves
        // latitude and longitude unchanged.
        if (isBetterLocation(location, bestLocation)) {
            applyLocation(location)
        }
    }

    override fun onProviderDisabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            logDebug("Location provider status changed to disabled")
        }
    }

    override fun onProviderEnabled(provider: String) {
        if (provider == LocationManager.GPS_PROVIDER) {
            logDebug("Location provider status changed to enabled")
        }
    }

    companion object {
        private const val MIN_METERS_TO_UPDATES = 1f
        private const val MIN_TIME_BW_UPDATES = 5000L
        /**
         * Compared against differences of Location.time, which is in milliseconds.
         */
        private const val TWO_MINUTES = 1000 * 60 * 2

        // Start the location request from the given provider
        @SuppressLint("MissingPermission")
        private fun GpsTracker.startProvider(provider: String) {
            // Declared as an extension so that this refers to the tracker, the listener passed to
            // the manager.
            val locationManager = locationManager ?: return
            val isProviderEnabled = locationManager.isProviderEnabled(provider)
            // A plain assignment, unlike the OR in the network path, so each call replaces the
            // previous flag.
            providerEnabled = isProviderEnabled

            if (!isProviderEnabled) {
                logInfo("$provider provider is not enabled")
                return
            }

                if (!context.hasLocationAccess(useBackground)) {
                    requestPermission()
                    return
                }
            LocationManagerCompat.requestLocationUpdates(
                locationManager,
                provider,
                LocationRequestCompat.Builder(MIN_TIME_BW_UPDATES)
                    .setIntervalMillis(MIN_TIME_BW_UPDATES)
                    .apply { setQuality(LocationRequestCompat.QUALITY_HIGH_ACCURACY) }
                    .setMinUpdateDistanceMeters(MIN_METERS_TO_UPDATES)
                    .build(),
                this,
                Looper.getMainLooper()
            )
            logDebug("$provider provider is enabled")

            // This overwrites bestLocation even when the cached fix is null or older, so a null
            // result leaves start's applyLocation doing nothing and the previous coordinates in
            // place.
            providerLocation = locationManager.getLastKnownLocation(provider)
            bestLocation = providerLocation
        }
    }
}
