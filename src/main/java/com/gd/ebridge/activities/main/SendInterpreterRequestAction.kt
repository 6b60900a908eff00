/*
 * A no-argument action that starts sendInterpreterSessionRequest in a coroutine on the activity's
 * scope, passing the stored progress bar, key, language code and optional destination.
 */
package com.gd.ebridge.activities.main

import android.widget.ProgressBar
import com.gd.model.entity.Destination
import kotlinx.coroutines.launch

class SendInterpreterRequestAction(
    val activity: MainActivity,
    val apiKey: String,
    val languageCode: String,
    val destination: Destination?,
    val progressBar: ProgressBar
) : () -> Unit {

    override fun invoke() {
        activity.launch {
            sendInterpreterSessionRequest(activity, progressBar, apiKey, languageCode, destination)
        }
    }

}
