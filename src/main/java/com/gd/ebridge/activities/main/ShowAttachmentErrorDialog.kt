/*
 * Shows an informational alert for an attachment problem, with an OK button handled by
 * InterpreterLanguageClickListener given the retry flag.
 */
package com.gd.ebridge.activities.main

import androidx.appcompat.app.AlertDialog

fun showAttachmentErrorDialog(
    activity: MainActivity,
    fileNotExist: Boolean,
    type: Int,
    retry: Boolean
) {
    // Build the dialog box
    val builder: AlertDialog.Builder =
        AlertDialog.Builder(activity)
    val dialogBoxTitle = "Info"
    builder.setTitle(dialogBoxTitle)
    // A missing file takes precedence over the type code; only when the file exists does type pick
    // a size or extension message.
    val dialogBoxMessage = if (fileNotExist) {
        "The file does not exist on the device!"
    } else {
        // Codes not listed fall through to the generic size message.
        when (type) {
            2 -> "File size too big! Please lower the picture quality in the settings."
            7 -> "File size too big! Please record a shorter video."
            4 -> "File size too big! Try recording shorter audio."
            3 ->
                "File size too big! Please select a smaller file."
            11 ->
                "Invalid file extension."

            else -> "File size too big!"
        }
    }
    builder.setMessage(dialogBoxMessage)
    builder.setPositiveButton(
        "OK",
        InterpreterLanguageClickListener(retry, activity)
    )
    builder.create()
    builder.show()
}
