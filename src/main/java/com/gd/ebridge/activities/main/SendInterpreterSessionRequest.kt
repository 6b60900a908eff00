/*
 * Asks the server to start an interpreter session for the current Zoom meeting and, on success,
 * opens the returned interpreter page in a fragment. The meeting link from the Zoom SDK is sent
 * with the API key, language and optional destination ids through the activity's connectivity
 * repository. UI work on success is switched to the main dispatcher, and the progress bar is
 * hidden on every path.
 */
package com.gd.ebridge.activities.main

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.model.ebridge.request.ConferenceProvider
import com.gd.model.ebridge.request.StartInterpreterSessionRequest
import com.gd.model.entity.Destination
import com.gd.repository.utils.Resource
import com.gd.utils.logError
import com.gd.utils.logInfo
import java.net.HttpURLConnection
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.sendInterpreterSessionRequest(
    activity: MainActivity,
    progressBar: ProgressBar,
    apiKey: String,
    languageCode: String,
    destination: Destination?
) {
    // Send request to server to start Interpreter session
    val meetingUrl =
        activity.zoomHelper.zoomSdk().meetingService.currentMeetingUrl
    // Without a meeting link there is nothing to share, so the request is never sent.
    if (meetingUrl.isNullOrBlank()) {
        activity.showInterpreterError(
            message = "Failed to get zoom meeting link"
        )
        progressBar.visibility = View.GONE
        return
    }
    logInfo(
        javaClass,
        "Send request to server to start Interpreter session.",
        null
    )
    // connectivityRepository is read through .value; a null destination sends null eid and pid.
    val connectivityResponse = activity.connectivityRepository.value
        .startInterpreterSession(
            StartInterpreterSessionRequest(
                key = apiKey,
                translationLanguage = languageCode,
                eid = destination?.deviceId,
                pid = destination?.organizationId?.toString(),
                conferenceProvider = ConferenceProvider(link = meetingUrl)
            )
        )
    val startInterpreterSessionResponse =
        connectivityResponse.data
    // Success needs all three: a SUCCESS resource, a non-null body and an HTTP 200 status inside
    // that body; anything else goes to showInterpreterError.
    if (connectivityResponse.status == Resource.Status.SUCCESS &&
        startInterpreterSessionResponse != null &&
        startInterpreterSessionResponse.status == HttpURLConnection.HTTP_OK
    ) {
        withContext(Dispatchers.Main) {
            // A 200 reply without a link only shows a toast and opens nothing.
            if (startInterpreterSessionResponse.link.isNullOrBlank()) {
                activity.showMessageOnActivity(Toast.LENGTH_LONG, "Connecting Interpreter...")
            } else {
                // Open the interpreter page from the returned link
                val fileUrl = startInterpreterSessionResponse.link?.replace("\\", "")
                if (!fileUrl.isNullOrBlank()) {
                    // Decoded twice to undo double encoding, e.g. %2520 becomes %20 and then a
                    // space.
                    var decodedUrl = URLDecoder.decode(fileUrl, "UTF-8")
                    decodedUrl = URLDecoder.decode(decodedUrl, "UTF-8")
                    activity.commitFragment(InterpreterFragment().apply {
                        arguments = Bundle().apply {
                            putString("INTERPRETER_URL", decodedUrl)
                        }
                    }, true, false)
                } else {
                    logError(
                        MainActivity::class.java,
                        "Got response from interpreter but link was null or empty"
                    )
                    activity.showMessageOnActivity(Toast.LENGTH_LONG, "Failed to start interpreter session"
                    )
                }
            }
        }
    } else {
        // Failed to get response from server
        activity.showInterpreterError(connectivityResponse)
    }
    progressBar.visibility = View.GONE
}
