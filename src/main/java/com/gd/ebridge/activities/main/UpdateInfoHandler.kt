/*
 * Acts on the AppUpdateInfo from a Play Core update check. An available update starts a flexible
 * flow if that type is allowed, and a developer-triggered update in progress resumes as an
 * immediate flow. A completed download brings up the downloaded snackbar. showToast decides
 * whether an up-to-date result is shown to the user.
 */
package com.gd.ebridge.activities.main

import android.widget.Toast
import com.gd.utils.logInfo
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.garvira.android.app.eNetMessenger.R

internal class UpdateInfoHandler(private val activity: MainActivity, private val showToast: Boolean): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be an AppUpdateInfo, or the cast throws.
        val it = value as AppUpdateInfo
        logInfo(
            MainActivity::class.java, "Update info available: " + it.availableVersionCode(),
            null
        )
        when (it.updateAvailability()) {
            UpdateAvailability.UPDATE_AVAILABLE -> {
                // When the flexible type is not allowed, an available update is left alone.
                if (it.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                    activity.startUpdateFlow(it, AppUpdateType.FLEXIBLE)
                }
            }
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                activity.startUpdateFlow(it, AppUpdateType.IMMEDIATE)
            }
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                logInfo(
                    MainActivity::class.java,
                    "User has the latest version, update not available.",
                    null
                )
                if (showToast) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.latest_version_installed), Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                // Any other availability, such as unknown, matters only when the download has
                // already completed.
                if (it.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateDownloadedSnackBar()
                }
            }
        }
    }
}
