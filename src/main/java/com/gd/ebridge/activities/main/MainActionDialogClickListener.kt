/*
 * Handles a button press in a main screen dialog by kind: 0 syncs cached items, 1 starts an
 * interpreter session for the chosen language, and any other value leaves the meeting through
 * zoomHelper.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import android.widget.Toast
import com.gd.utils.logError
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch

class MainActionDialogClickListener(
    val activity: MainActivity,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> activity.mainApplication.syncCachedItems()
            1 -> {
                val languageCodeArray = activity.resources.getStringArray(R.array.languageLineLanguageCodes)
                // which indexes the language code array, so the dialog's entries must be in the
                // same order as that array.
                var languageCode = languageCodeArray[which]
                val customerCode = activity.appSettings.integrationsSettings.languageLineAuthCode
                // A null or blank customer code is logged and shown as a toast, but the session
                // still starts with the unchanged language code.
                if (customerCode.isNullOrBlank()) {
                    logError(MainActivity::class.java, "Interpreter Customer Code invalid.  Contact Example Corp for more information.")
                    Toast.makeText(activity, "Interpreter Customer Code invalid.  Contact Example Corp for more information.", Toast.LENGTH_LONG).show()
                } else {
                    // insert the customer code before the "@" of the language code
                    val tokens = languageCode.split("@").toTypedArray()
                    // Example: "es@host" with customer code "X1" becomes "esX1@host"; a code with
                    // no "@" stays as it is, and text after a second "@" is dropped.
                    if (tokens.size >= 2) {
                        languageCode = tokens[0] + customerCode + "@" + tokens[1]
                    }
                }
                // The session starts in a coroutine on the activity's scope, so onClick returns
                // before it begins.
                activity.launch {
                    activity.startInterpreterSession(languageCode)
                }
            }

            else -> activity.zoomHelper.leaveMeeting(false)
        }
    }

}
