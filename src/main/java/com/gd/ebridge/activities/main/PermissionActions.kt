/*
 * Runs one permission-related action picked by kind, so a single () -> Unit type can be passed
 * wherever a dialog button or failure callback needs one. Some kinds request permissions directly,
 * some only log the user's choice, and others open app settings or reset UI that depends on
 * location tracking.
 */
package com.gd.ebridge.activities.main

import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.Manifest
import android.os.Build
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.utils.extension.hasLocationPermission
import com.gd.utils.extension.hasNotificationPermission
import com.gd.utils.extension.locationPermissions
import com.gd.utils.extension.requestLocationPermissions
import com.gd.utils.extension.shouldShowLocationRationale
import com.gd.utils.logInfo

internal class PermissionActions(private val activity: MainActivity, private val kind: Int): () -> Unit {
    override fun invoke() {
        when(kind){
            0 -> {
                // After the presenter is told, the tracking toggles of whichever fragment is
                // showing are switched off, so the UI matches the denial.
                activity.presenter?.onLocationDenied()
                (activity.currentFragment as? CreateMessageFragment)?.let {
                    it.binding.switchCompatEnableTracking.isChecked = false
                }
                (activity.currentFragment as? MessengerSecuritySettingsFragment)?.let {
                    // On the security settings screen, both the view model's tracking flag and the
                    // admin password toggle are cleared.
                    it.getViewModel<MessengerSecuritySettingsViewModel>().setTrackingEnabled(false)
                    it.binding.adminPasswordToggle.isChecked = false
                }
            }
            1 -> {
                logInfo(
                    MainActivity::class.java,
                    "User selected Go to Settings, to open settings to go to notifications permission.",
                    null
                )
                activity.openAppSettings()
            }
            2 -> {
                logInfo(
                    MainActivity::class.java,
                    "User denied to Go To Settings, to enable notifications permission.",
                    null
                )
            }
            3 -> {
                logInfo(
                    MainActivity::class.java,
                    "User selected Allow on the disclaimer pop up for notification permission.",
                    null
                )
                // runCatching discards any exception from the request. Below Android 13 (TIRAMISU)
                // nothing is requested, and an already granted permission is not requested again.
                // 8 is the request code returned with the result.
                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!activity.hasNotificationPermission()) {
                            activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 8)
                        }
                    }
                }
            }
            4 -> {
                // With no rationale due, the permission request is made. When a rationale is due,
                // the user is sent to app settings instead.
                if (!activity.shouldShowLocationRationale()) {
                    runCatching {
                        activity.requestLocationPermissions(true)
                    }
                } else {
                    activity.openAppSettings()
                }
            }
            5 -> {
                activity.closeAttachmentMenu()
            }
            6 -> {
                logInfo(
                    MainActivity::class.java,
                    "Requesting GPS permission without background.",
                    null
                )
                activity.requestLocationPermissions(false)
            }
            7 -> {
                logInfo(
                    MainActivity::class.java,
                    "GPS permission without background is denied.",
                    null
                )
                // showGpsDeniedMessage is called on the class rather than the instance, with the
                // activity passed in.
                MainActivity.showGpsDeniedMessage(activity)
            }
            else -> {
                // Any unlisted kind requests locationPermissions with request code 7, and only
                // when location permission is missing.
                if (!activity.hasLocationPermission()) {
                    activity.requestPermissions(
                        locationPermissions,
                        7
                    )
                }
            }
        }
    }

}
