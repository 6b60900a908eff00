package com.gd.ebridge.activities.main

import android.widget.Toast
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.utils.logErrorWithDefaults
import kotlinx.coroutines.launch

/**
 *  Starts an interpreter session with the configured interpreter service.
 */
internal fun MainActivity.startInterpreterSession(languageCode: String) {
    launch {
        val interpreterService = appSettings.integrationsSettings.interpretationProvider

        // A null or blank setting falls back to get-connectivity in the else branch, not to the
        // unsupported-service message.
        if (interpreterService?.isNotBlank() == true)
            // Only these exact strings match, so any difference in case or spacing lands in the
            // else branch.
            when (interpreterService) {
                "language-line" -> {
                    val destination = destinationHelper.getCurrentUserDestination()
                    zoomHelper.startInterpreterMeeting(destination,
                        MainActivityAction2(this@startInterpreterSession,
                            languageCode,
                            2))
                }

                "get-connectivity" -> {
                    // Launched as its own coroutine on the activity, so this outer coroutine does
                    // not wait for the session setup.
                    this@startInterpreterSession.launch {
                        getConnectivityInterpreterSession(this@startInterpreterSession, languageCode)
                    }
                }

                else -> {
                    // We have a setting for a type of interpreter service, but it is not one we support.
                    logErrorWithDefaults(this.javaClass, "This interpreter service not available yet.")
                    // An unknown service only logs and toasts. It does not fall back to
                    // get-connectivity.
                    this@startInterpreterSession.showMessageOnActivity(Toast.LENGTH_LONG, "This interpreter service not available yet.")
                }
            }
        else {
            // We don't have a setting for a preferred interpreter service.
            this@startInterpreterSession.launch {
                getConnectivityInterpreterSession(this@startInterpreterSession, languageCode)
            }
        }
    }
}
