/*
 * Starts an interpreter session through the connectivity service, keeping a progress spinner
 * visible meanwhile. A non-blank API key is required. If zoomHelper reports a connected meeting,
 * the request is sent at once. Otherwise a meeting is started with an action that carries the key,
 * language and destination so the request can follow. Without a key it logs, shows a toast and
 * hides the spinner.
 */
package com.gd.ebridge.activities.main

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.utils.logErrorWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Called from [MainActivity.startInterpreterSession].
 */
internal suspend fun CoroutineScope.getConnectivityInterpreterSession(activity: MainActivity,
                                                                      languageCode: String) {
    // The !! throws if the current layout has no progressSpinner view.
    val progressBar: ProgressBar = activity.findViewById(R.id.progressSpinner)!!
    progressBar.visibility = View.VISIBLE

    // Make sure that they have an API key.
    val apiKey = activity.appSettings.serverSettings.credentials.connectivitySettings?.apiKey

    // A missing settings chain (null) and a blank key both fall through to the failure path.
    if (apiKey?.isNotBlank() == true) {
        val destination = activity.destinationHelper.getCurrentUserDestination()
        if (activity.zoomHelper.isMeetingConnected)
            sendInterpreterSessionRequest(activity, progressBar, apiKey, languageCode, destination)
        else {
            activity.zoomHelper.startInterpreterMeeting(destination,
                SendInterpreterRequestAction(activity, apiKey, languageCode, destination, progressBar))
        }

        // This path leaves the spinner visible here and hands progressBar to the request step
        // instead.
        return
    }

    // There was no API key for the interpreter service.
    logErrorWithDefaults(
        javaClass, "Could not retrieve key to start interpreter session")

    // The toast is shown on the main dispatcher because the calling coroutine may be running
    // elsewhere.
    withContext(Dispatchers.Main) {
        activity.showMessageOnActivity(Toast.LENGTH_LONG, "Failed to start interpreter session")
    }

    progressBar.visibility = View.GONE
}
