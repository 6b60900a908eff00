package com.gd.ebridge.activities.main

import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gd.model.entity.Destination
import com.gd.utils.logTraceWithDefaults

/**
 * The types of callback and payload depend on kind. Kind 0 takes MainActivity and a transaction id,
 * kind 1 takes MainActivity and a TextView, and any other kind takes a TextView and a Destination.
 */
internal class MainUiRunnable(private val callback: KeyEvent.Callback, private val payload: Any, private val kind: Int): Runnable {

    override fun run() {
        when(kind){
            0 -> {
                val activity = callback as MainActivity
                val transactionId = payload as String
                // Only one incoming-message dialog is kept. The previous one is dismissed before
                // the new one is built.
                activity.pendingDialog?.first?.dismiss()
                activity.pendingDialog = null
                val builder = AlertDialog.Builder(activity)
                    .setTitle("Incoming Message")
                    .setMessage("You have got new message(s)!")
                    .setPositiveButton("View",
                        MainDialogClickListener(1, transactionId, activity))
                    .setNegativeButton("Cancel", null)
                builder.setOnCancelListener(RefreshOnCancelListener(activity))
                // show() can throw once the activity window is gone. The error is then logged and
                // pendingDialog stays null.
                try {
                    val dialog = builder.show()
                    activity.pendingDialog = dialog to transactionId
                } catch (e: Exception) {
                    logTraceWithDefaults(MainActivity::class.java, throwable = e)
                }
            }
            1 -> {
                val activity = callback as MainActivity
                val textView = payload as TextView
                // Poll every second until a destination with a display name is available
                var found = false
                // This loop blocks its thread with no timeout, so kind 1 must run off the UI
                // thread. An interrupt ends the loop. The text is set by posting kind 2 to the UI
                // thread.
                while (!found) {
                    val destination = activity.destinationHelper.getCurrentUserDestination()
                    if (destination != null && !destination.displayName.isNullOrEmpty()) {
                        found = true
                        activity.runOnUiThread(MainUiRunnable(textView, destination, 2))
                        break
                    }
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            else -> {
                val textView = callback as TextView
                val destination = payload as Destination
                textView.text = destination.displayName
            }
        }
    }
}
