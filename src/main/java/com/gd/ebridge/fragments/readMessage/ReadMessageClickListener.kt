/*
 * Handles two taps on the read-message screen, both working on the fragment's binding and on its
 * view model's currentMessage. ReadMessageClickListener is set on the switch by
 * ReadMessageStatusObserver when an acknowledgement is required. On a tap it undoes that prompt
 * and sends the acknowledgement in a coroutine. StatusDetailsClickListener builds a four-part
 * timestamp text and shows it in a dialog.
 */
package com.gd.ebridge.fragments.readMessage

import android.graphics.Color
import android.view.View
import com.gd.ebridge.helpers.showFragmentMessageDialog
import com.gd.utils.convertGmtToLocalStatus
import com.gd.utils.scope
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch

class ReadMessageClickListener(private val fragment: ReadMessageFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Detaching the listener and making the switch unclickable means later taps never reach
        // this method, so the acknowledgement is sent once per prompt.
        fragment.binding.switchCompat.setOnClickListener(null)
        fragment.binding.switchCompat.isFocusable = false
        fragment.binding.switchCompat.isFocusableInTouchMode = false
        fragment.binding.switchCompat.isClickable = false
        // Stops the endless blink that ReadMessageStatusObserver started on this layout before
        // hiding it.
        fragment.binding.linearLayout.animation.cancel()
        fragment.binding.linearLayout.visibility = View.GONE
        fragment.setHeaderColor(Color.TRANSPARENT)

        fragment.readMessageViewModel.apply {
            // The message is read before the launch, so the coroutine sends the message shown at
            // tap time.
            val message = currentMessage
            scope.launch {
                sendRequestAcknowledgeStatusToServer(message)
            }
        }
    }
}

/** Shows the sent, delivered, opened and acknowledged times of the current message. */
class StatusDetailsClickListener(private val fragment: ReadMessageFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val title = fragment.getString(R.string.status_details)
        val message = fragment.readMessageViewModel.currentMessage
        // Each time passes through convertGmtToLocalStatus, and any null result prints n/a; for
        // example, a message never opened shows "Opened:" followed by n/a.
        val details = StringBuilder("Sent:\n")
            .append(convertGmtToLocalStatus(message?.sentTime) ?: "n/a")
            .append("\n\nDelivered:\n")
            .append(convertGmtToLocalStatus(message?.deliveredTime) ?: "n/a")
            .append("\n\nOpened:\n")
            .append(convertGmtToLocalStatus(message?.openedTime) ?: "n/a")
            .append("\n\nAcknowledged:\n")
            .append(convertGmtToLocalStatus(message?.acknowledgeTime) ?: "n/a")
            .toString()
        fragment.showFragmentMessageDialog(title, details, null)
    }
}
