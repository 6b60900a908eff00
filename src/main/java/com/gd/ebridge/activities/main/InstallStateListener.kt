/*
 * Reacts to Play Core install state changes during an in-app update. A failed or canceled install
 * sets the application-wide updateFlowFailed flag and logs an error. A finished download asks the
 * activity to show its downloaded snackbar, and other states are ignored.
 */
package com.gd.ebridge.activities.main

import com.gd.ebridge.application.MainApplication
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logInfo
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

internal class InstallStateListener(private val activity: MainActivity): InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            InstallStatus.FAILED, InstallStatus.CANCELED -> {
                // The flag is set before logging and is never cleared here.
                MainApplication.updateFlowFailed = true
                logErrorWithDefaults(
                    MainActivity::class.java,
                    "Update flow failed/canceled! state: ${state.installStatus()}"
                )
            }
            InstallStatus.DOWNLOADED -> {
                logInfo(
                    MainActivity::class.java,
                    "App update successfully downloaded.",
                    null
                )
                activity.showUpdateDownloadedSnackBar()
            }
            else -> {}
        }
    }
}
