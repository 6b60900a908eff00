/*
 * Runtime-permission helpers: shared permission arrays, Context checks that report whether groups
 * of permissions are granted, and Activity or fragment helpers that request them or read the
 * rationale state. Every check ends in hasPermissions, which asks ContextCompat about each
 * permission. The version-gated checks return true on API levels that predate the permission. On
 * Android Q and later, location requests go in two stages: the foreground pair first, then
 * background location on a later call once the pair is granted.
 */
package com.gd.utils.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.utils.BetterActivityResult

/**
 * Shared by the Activity request, the fragment launcher and the rationale check below API Q.
 */
val locationPermissions =
    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)
val backgroundLocationPermissions = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
val bluetoothPermissions =
    arrayOf(Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN)

/**
 * BLUETOOTH_CONNECT and BLUETOOTH_SCAN were added in API 31 (S), so older devices report true
 * without checking.
 */
fun Context.hasBluetoothPermissions(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        true
    } else {
        hasPermissions(*bluetoothPermissions)
    }

fun Context.hasCameraPermission(): Boolean = hasPermissions(Manifest.permission.CAMERA)

fun Context.hasLocationPermission(): Boolean =
    hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION)

/**
 * With background requested on Q or later, this delegates to the background check, which also
 * requires the foreground pair; otherwise only the pair is checked.
 */
fun Context.hasLocationAccess(withBackgroundLocation: Boolean): Boolean =
    if (withBackgroundLocation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        hasBackgroundLocationPermission()
    } else {
        hasLocationPermission()
    }

/**
 * Below Q this returns true without looking at the foreground pair, because
 * ACCESS_BACKGROUND_LOCATION was added in Q.
 */
fun Context.hasBackgroundLocationPermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        true
    }

/**
 * POST_NOTIFICATIONS exists only from API 33 (TIRAMISU).
 */
fun Context.hasNotificationPermission(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        hasPermissions(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        true
    }

fun Context.hasAudioPermission(): Boolean = hasPermissions(Manifest.permission.RECORD_AUDIO)

fun Context.hasCameraAndAudioPermission(): Boolean = hasCameraPermission() && hasAudioPermission()

/**
 * True only if every permission is granted; an empty vararg gives true. Once acc is false, &&
 * skips the remaining checkSelfPermission calls, although fold still walks the array.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.fold(initial = true) { acc, permission ->
        acc &&
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

// Request code 7 is used for background location, 6 for foreground location.
fun Activity.requestLocationPermissions(withBackgroundLocation: Boolean) {
    if (withBackgroundLocation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The foreground permissions are requested first; background only once they are granted.
        if (!hasLocationPermission()) {
            requestPermissions(locationPermissions, 6)
        } else if (!hasBackgroundLocationPermission()) {
            requestPermissions(backgroundLocationPermissions, 7)
        }
    } else if (!hasLocationPermission()) {
        // Without background, or below Q, only the foreground pair is requested, and nothing is
        // requested when it is already granted.
        requestPermissions(locationPermissions, 6)
    }
}

/**
 * Returns at once when the foreground pair is already granted, so the launcher only fires for a
 * missing grant.
 */
fun CaseFragment.launchLocationPermissionRequest(launcher: BetterActivityResult<Array<String>, *>) {
    if (requireContext().hasLocationPermission()) return

    // A null callback keeps the one the launcher already holds.
    launcher.launch(
        null,
        locationPermissions,
    )
}

/**
 * Below Q the foreground pair is examined; from Q on only the background permission is.
 */
fun Activity.shouldShowLocationRationale(): Boolean =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        isPermissionPermanentlyDenied(locationPermissions)
    } else {
        isPermissionPermanentlyDenied(backgroundLocationPermissions)
    }

/**
 * The || fold is true if any permission would show a rationale, and the negation makes the result
 * true only when none would. Example: coarse false, fine true gives fold true and result false; an
 * empty array gives true. The platform also returns false for a permission that was never
 * requested, so such permissions count as denied here.
 */
fun Activity.isPermissionPermanentlyDenied(permissions: Array<String>): Boolean =
    !permissions.fold(false) { acc, permission ->
        acc || shouldShowRequestPermissionRationale(permission)
    }

/**
 * Turns a permission check result into a label such as GRANTED or DENIED.
 */
fun Boolean.permissionStatusText(): String = if (this) "GRANTED" else "DENIED"
