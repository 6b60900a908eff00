package com.gd.ebridge.fragments.messageLog

import android.content.DialogInterface
import android.widget.Toast
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.fragments.swipeReadMessage.AdminDialogResetTask

import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import java.util.Timer

class AdminPasswordConfirmListener(
    private val passwordField: TextInputEditText,
    private val fragment: MessageLogFragment,
    private val messageId: Long,
    private val position: Int,
    private val deleteAll: Boolean,
    private val label: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The entry must match the stored admin password exactly, case included. A wrong entry
        // only shows a toast and deletes nothing.
        if (passwordField.editableText.toString() != fragment.appSettings.securitySettings.adminPassword) {
            Toast.makeText(
                fragment.context,
                R.string.incorrect_admin_password,
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            // Schedules AdminDialogResetTask for 300000 ms later, then sets the session flag
            // so further deletes skip the prompt. The timer is made only here and ends after it.
            val timer = Timer()
            timer.schedule(AdminDialogResetTask(timer), POSTPONE_MS)
            MainApplication.adminUnlocked = true
            fragment.handleDelete(position, label, messageId, deleteAll)
        }
    }

    companion object {
        // Admin access stays granted for five minutes
        private const val POSTPONE_MS = 300000L
    }
}
