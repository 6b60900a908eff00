package com.gd.ebridge.features.workflow.caseview

import android.widget.TextView

import com.gd.model.workflow.CaseNotificationData
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CaseNotificationDialogAction(
    private val fragment: CaseFragment,
    private val data: CaseNotificationData
) {
    /**
     * Shows notification pop-up dialog if [data] is not hidden
     * and the fragment is attached to a context. An already showing
     * dialog with the same message is left as it is.
     */
    fun show() {
        if (!data.isHidden()) {
            fragment.context?.apply {
                fragment.currentDialog?.apply {
                    if (isShowing) {
                        val messageView = findViewById<TextView>(android.R.id.message)
                        if (messageView?.text == data.notificationText) {
                            // Because apply is inline, this return exits show() itself, so a
                            // dialog already showing the same text is kept, not rebuilt.
                            return
                        }
                    }
                }

                // The older dialog is dismissed before its reference is overwritten, so it is not
                // left open.
                fragment.currentDialog?.dismiss()
                // A null notificationText falls back to a fixed message.
                fragment.currentDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.case_updated))
                    .setMessage(data.notificationText ?: "New Case data!")
                    .setPositiveButton(
                        com.garvira.android.app.eNetMessenger.R.string.view,
                        CaseDialogClickListener(fragment, data, 0)
                    )
                    .setNegativeButton(R.string.cancel, CaseDialogListener(fragment, 0))
                    .show()
            }
        }
    }
}
