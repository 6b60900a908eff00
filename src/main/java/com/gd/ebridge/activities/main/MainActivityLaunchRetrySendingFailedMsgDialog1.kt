package com.gd.ebridge.activities.main

import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.helpers.AppStatus
import com.garvira.android.app.eNetMessenger.R

/**
 * Offers a retry dialog for a failed send when the device is online, or an offline error
 * otherwise. currentDialog acts as a single-dialog guard: while it holds another dialog, nothing
 * is shown even when online.
 */
internal fun MainActivity.launchRetrySendingFailedMsgDialog(titleText: String) {
    // Shows the retry dialog only when online and currentDialog is empty.
    if (AppStatus.isNetworkConnectionAvailable(applicationContext) && currentDialog == null) {
        showError(R.color.snack_bar_online, titleText)
        val alert = AlertDialog.Builder(this).apply {
            setTitle("Send Error")
            setMessage("Message sending failed!\n\nTap 'Retry' to retry sending now.\nTap 'Send Later' to auto send when internet connectivity returns.")
            setPositiveButton("Retry", MainActionDialogClickListener(this@launchRetrySendingFailedMsgDialog, 0))
            setNegativeButton("Send Later", null)
        }.create()

        currentDialog = alert
        // Clears the guard only if it still refers to this dialog, so a dialog recorded later is
        // left in place.
        alert.setOnDismissListener { if (currentDialog === alert) currentDialog = null }
        alert.show()
    }
    else if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) showError(R.color.snack_bar_offline, "No internet connection")
}
