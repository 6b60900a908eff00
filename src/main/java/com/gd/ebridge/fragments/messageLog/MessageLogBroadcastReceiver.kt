/*
 * Receives the message-log broadcast and acts on the fragment it was built with, ending its
 * pull-to-refresh spinner on a refresh or poll-complete notice and asking it to reload when empty.
 */
package com.gd.ebridge.fragments.messageLog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gd.utils.logDebug
import com.gd.utils.logError

class MessageLogBroadcastReceiver(private val messageLogFragment: MessageLogFragment) : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras ?: return
        val action = intent.action ?: return
        // Intents without extras or with any other action are ignored.
        if (action != "com.garvira.android.app.eNetMessenger.MESSAGE_LOG") return

        if (extras.getBoolean("refresh")) {
            val message = extras.getString("refreshMessage")
            if (message != null) {
                if (message == "refreshMessage" || message == "pollComplete") {
                    // The fragment's binding must be non-null here, or !! throws.
                    messageLogFragment.binding!!.refreshLayout.isRefreshing = false
                    messageLogFragment.reloadIfEmpty()
                } else {
                    // Any other non-null refresh message reloads without touching the spinner.
                    messageLogFragment.reloadIfEmpty()
                }
            }
        }

        // Exceptions here are logged at error and debug level, not rethrown.
        try {
            if (extras.getBoolean("messageAddedToDatabase")) {
                messageLogFragment.reloadIfEmpty()
            }
        } catch (e: Exception) {
            logError(MessageLogBroadcastReceiver::class.java, null, e)
            logDebug(MessageLogBroadcastReceiver::class.java, null, e)
        }
    }
}
