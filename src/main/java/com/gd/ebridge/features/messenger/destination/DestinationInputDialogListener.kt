/*
 * Reads the dialog's text field and starts a conference with the entries it lists, as SMS numbers
 * in mode 0 or as emails otherwise. Both branches parse the text the same way, so any change to
 * the parsing has to be made in both.
 */
package com.gd.ebridge.features.messenger.destination

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.garvira.android.app.eNetMessenger.R

class DestinationInputDialogListener : DialogInterface.OnClickListener {

    private val view: View
    private val fragment: DestinationFragment
    private val mode: Int

    constructor(view: View, fragment: DestinationFragment, mode: Int) {
        this.mode = mode
        this.view = view
        this.fragment = fragment
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Mode 0 passes the parsed entries as SMS numbers. Other modes pass them as emails.
        when (mode) {
            0 -> {
                val text =
                    (view.findViewById<View>(R.id.textInputEditText) as? EditText)
                        ?.text?.toString() ?: ""

                // Splits on commas, semicolons and spaces, trims each piece and drops blanks, so
                // "a@x, b@y;;c@z" gives three entries. Empty text yields null, but text made only
                // of separators yields an empty list.
                val recipients = if (text.isNotEmpty()) {
                    text.split(",", ";", " ")
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                } else null

                fragment.startConference(smsNumbers = recipients)
            }

            else -> {
                val text =
                    (view.findViewById<View>(R.id.textInputEditText) as? EditText)
                        ?.text?.toString() ?: ""

                val recipients = if (text.isNotEmpty()) {
                    text.split(",", ";", " ")
                        .map { it.trim() }
                        .filter { it.isNotBlank() }
                } else null

                fragment.startConference(emails = recipients)
            }
        }
    }
}
