/*
 * Receives sign-on status broadcasts for the main screen and keeps the shared AppStatus.status in
 * step with them. It turns each status into a snackbar, a dialog action or a progress bar change
 * on the owning MainActivity. onReceive drops any intent that lacks extras or the SignOnStatus
 * action. It then handles the status string under a lock on the receiver, and after that acts on
 * optional extras in a fixed order: transaction ids, sign out, send progress and opening the login
 * screen. updateProgressBarVisibility looks up the progress bar, caches it and sets its visibility
 * from the application's task executor and the current status.
 */
package com.gd.ebridge.activities.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.helpers.AppStatus
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R

class MainActivityBroadcastReceiver(val mainActivity: MainActivity) : BroadcastReceiver() {

    /**
     * Stays null until the activity's layout contains the view, so onReceive retries the lookup
     * each time it is still null.
     */
    var downloadProgressBar: ProgressBar? = null

    /**
     * Shows the bar only when the executor has active tasks and the status is exactly "Sending
     * message..."; for example, 2 active tasks with status "Secure Messaging online" hide it. If
     * the view is missing, its visibility is left alone.
     */
    fun updateProgressBarVisibility() {
        downloadProgressBar = mainActivity.findViewById(R.id.downloadProgressBar)
        if (downloadProgressBar == null) return
        val app = mainActivity.application as MainApplication
        if (app.taskExecutor.activeCount == 0 || AppStatus.status != "Sending message...") {
            downloadProgressBar?.visibility = View.GONE
        } else {
            downloadProgressBar?.visibility = View.VISIBLE
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.extras == null || intent.action == null) {
            return
        }
        if (intent.action != "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus") {
            return
        }
        val extras: Bundle = intent.extras!!
        val newStatus = extras.getString("SignOn")
        // Serializes the status bookkeeping with any other block that locks this receiver.
        synchronized(this) {
            if (newStatus != null) {
                // The status is stored before the statusDetail check, so it is recorded even when
                // no snackbar is shown. A log-upload status does not replace "Sending message...".
                if (!(newStatus.startsWith("Log upload") && AppStatus.status == "Sending message..."))
                    AppStatus.status = newStatus
                // A snackbar appears only when the new status differs from statusDetail, and
                // statuses not listed below show nothing here.
                if (!(AppStatus.statusDetail == newStatus)) {
                    when (newStatus) {
                        "Sending message..." -> {
                            AppStatus.status = "Sending message..."
                            mainActivity.currentDialog?.dismiss()
                            mainActivity.currentDialog = null
                            mainActivity.showError(R.color.snack_bar_online, "Sending message...")
                            updateProgressBarVisibility()
                        }

                        "Secure Messaging online" -> {
                            mainActivity.showError(R.color.snack_bar_online, newStatus)
                        }

                        "Live Streaming online" -> {
                            mainActivity.showError(R.color.snack_bar_online, newStatus)
                        }

                        "Live Streaming offline" -> {
                            mainActivity.showError(R.color.snack_bar_offline, newStatus)
                        }

                        "Live Streaming connecting..." -> {
                            mainActivity.showError(R.color.snack_bar_offline, newStatus)
                        }

                        "No internet connection" -> {
                            mainActivity.showError(R.color.snack_bar_offline, "No internet connection")
                        }

                        "Message Sent" -> {
                            if (AppStatus.status != "Sending message...")
                                AppStatus.status = "Secure Messaging online"
                            mainActivity.showError(R.color.snack_bar_online, "Message Sent")
                        }
                    }
                }
                // This sits outside the statusDetail check, so a failure status opens the retry
                // dialog even when it matches the current detail.
                if (newStatus.contains("Failed to send message")) {
                    mainActivity.launchRetrySendingFailedMsgDialog(newStatus)
                }
            }
        }

        // Log upload statuses are handled after the lock and regardless of statusDetail, so their
        // snackbars always show.
        newStatus?.apply {
            when (this) {
                "Log uploading..." -> {
                    mainActivity.showError(R.color.snack_bar_online, this)
                    updateProgressBarVisibility()
                }
                "Log upload successful!" -> {
                    // When a send is running, the earlier check left "Sending message..." in
                    // place, and it is kept; otherwise the status goes back to online.
                    if (AppStatus.status != "Sending message...")
                        AppStatus.status = "Secure Messaging online"
                    mainActivity.showError(R.color.snack_bar_online, this)
                }
                "Log upload failed!" -> {
                    if (AppStatus.status != "Sending message...")
                        AppStatus.status = "Secure Messaging online"
                    mainActivity.showError(R.color.snack_bar_online, this)
                }
            }
        }
        mainActivity.updateAlertsVisibility()
        if (extras.containsKey("transactionId")) {
            // When dismiss_dialog is set, only the pending dialog whose id matches is closed.
            // Otherwise the message for that id is opened.
            if (extras.getBoolean("dismiss_dialog")) {
                val transactionId = extras.getString("transactionId")
                // The pending dialog pairs the dialog with its transaction id
                if (!transactionId.isNullOrBlank() && transactionId == mainActivity.pendingDialog?.second) {
                    mainActivity.pendingDialog?.first?.dismiss()
                    mainActivity.pendingDialog = null
                }
            } else {
                val transactionId = extras.getString("transactionId")
                if (transactionId != null && transactionId != "") {
                    // A message is not opened while a form template, form viewer or swipe-read
                    // fragment is already showing.
                    if (mainActivity.supportFragmentManager.findFragmentByTag("FormTemplateDialog") == null
                        && mainActivity.supportFragmentManager.findFragmentByTag("FormViewerDialog") == null
                        && mainActivity.supportFragmentManager.findFragmentByTag("SWIPE_READ_MESSAGE") == null) {
                        mainActivity.runOnUiThread(MainUiRunnable(mainActivity, transactionId, 0))
                    }
                }
            }
        }
        if (extras.containsKey("signOut")) {
            mainActivity.signOut()
        }

        val downloadProgressBarExtra = intent.extras
        // The lookup also resets visibility from the executor and status before the flags below
        // apply.
        if (downloadProgressBar == null) {
            updateProgressBarVisibility()
        }
        if (downloadProgressBar != null) {
            // Only the first flag that is true takes effect, checked in this order.
            if (downloadProgressBarExtra != null && downloadProgressBarExtra.getBoolean("startSendingMessage")) {
                downloadProgressBar?.visibility = View.VISIBLE
            } else if (downloadProgressBarExtra != null && downloadProgressBarExtra.getBoolean("updateSendMessageProgressBar")) {
                val noOfRows = downloadProgressBarExtra.getInt("noOfRows")
                val bytesRead = downloadProgressBarExtra.getInt("bytesRead")
                val currentRow = downloadProgressBarExtra.getInt("currentRow")
                val contentLength = downloadProgressBarExtra.getInt("contentLength")
                // Each row accounts for 1000 progress units
                val value = (bytesRead.toFloat() / contentLength * 1000).toInt() + ((currentRow - 1) * 1000)
                val max = noOfRows * 1000
                downloadProgressBar?.isIndeterminate = false
                downloadProgressBar?.visibility = View.VISIBLE
                downloadProgressBar?.max = max
                downloadProgressBar?.progress = value
            } else if (downloadProgressBarExtra != null && downloadProgressBarExtra.getBoolean("hideSendMessageProgressBar")) {
                // The bar goes back to indeterminate so that a later show without row values
                // displays a spinner.
                downloadProgressBar?.isIndeterminate = true
                downloadProgressBar?.visibility = View.GONE
            }
        }
        // This check comes last, so every other extra in the same intent is handled before the
        // sign-out and login.
        if (extras.containsKey("openLoginActivity")) {
            logInfo(
                MainActivityBroadcastReceiver::class.java,"Received intent to sign out and open login activity",null
            )
            mainActivity.signOutAndOpenLogin()
        }

    }
}
