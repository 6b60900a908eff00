/*
 * Routes a delete tap on a message-log dialog. When the session is still locked, it builds a
 * second dialog with a password field and gives its OK button to AdminPasswordConfirmListener,
 * passing the same message id, position, delete-all flag and label. When the session is unlocked,
 * it deletes at once. The password check and the unlock timer live in the confirm listener, so
 * this class never compares passwords itself.
 */
package com.gd.ebridge.fragments.messageLog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.application.MainApplication
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText

/**
 * Puts a delete behind the admin password unless MainApplication.adminUnlocked is already set.
 */
class AdminPasswordPromptListener(
    private val fragment: MessageLogFragment,
    private val messageId: Long,
    private val position: Int,
    private val deleteAll: Boolean,
    private val label: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!MainApplication.adminUnlocked) {
            val alertLayout =
                LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.view_alert_dialog_password, null)
            val passwordAlertBox = AlertDialog.Builder(fragment.requireContext())
            passwordAlertBox.setTitle(fragment.getString(R.string.enter_admin_password))
            passwordAlertBox.setView(alertLayout)
            // The !! throws if the inflated layout has no aedtPassword view. The field itself is
            // handed on, so the password text is read only when OK is pressed.
            val passwordField: TextInputEditText = alertLayout.findViewById(R.id.aedtPassword)!!

            passwordAlertBox.setPositiveButton(
                fragment.getString(R.string.ok),
                AdminPasswordConfirmListener(
                    passwordField,
                    fragment,
                    messageId,
                    position,
                    deleteAll,
                    label
                )
            )

            // A null listener means Cancel only closes the dialog, and nothing is deleted.
            passwordAlertBox.setNegativeButton(fragment.getString(R.string.cancel), null)

            passwordAlertBox.create()
            passwordAlertBox.show()
        } else {
            // Passes the same arguments, in the same order, as the confirm listener does after a
            // correct password.
            fragment.handleDelete(position, label, messageId, deleteAll)
        }
    }
}
