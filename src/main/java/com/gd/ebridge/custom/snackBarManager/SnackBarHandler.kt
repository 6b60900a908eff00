package com.gd.ebridge.custom.snackBarManager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.helpers.AppStatus
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import com.google.android.material.snackbar.Snackbar
import java.util.ConcurrentModificationException
import java.util.LinkedList

/** *
 * [SnackBarHandler] - handler class for Snack Bars
 * [queue] - implementation of Snackbar queue
 */
internal class SnackBarHandler(
    private val context: Context,
    private val showCallback: (FluentSnackBar) -> Unit


) : Handler(Looper.getMainLooper()) {
    /**
     * SnackBarManager sends dismissals as what 0 with key "event", which must match SHOW and
     * EVENT.
     */
    companion object {
        private const val SHOW = 0
        private const val ENQUEUE = 1
        private const val EVENT = "event"
    }

    private val queue: LinkedList<FluentSnackBar> = LinkedList()


    /**
     * show the next snackbar in the queue
     */
    @Synchronized
    internal fun showNext() {
        // The head is the bar on screen; it stays queued until its dismiss message pops it.
        if (queue.isNotEmpty()) {
            // Don't modify the queue until the Snackbar notifies us that it's been dismissed

            queue.peek()
                ?.let {
                    showCallback(it)
                }
        } else {
            // Nothing queued: show the current app status if it needs attention
            if (context is MainActivity) {
                // Statuses are matched exactly; any other status containing "Failed" is also shown
                // as offline.
                when (AppStatus.status) {
                    "Secure Messaging connecting..." -> {
                        context.showError(R.color.snack_bar_offline, AppStatus.status)
                    }

                    "Sending message..." -> {
                        context.showError(R.color.snack_bar_online, AppStatus.status)
                    }

                    "No internet connection" -> {
                        context.showError(R.color.snack_bar_offline, AppStatus.status)
                    }

                    else -> {
                        if (AppStatus.status.contains("Failed")) {
                            context.showError(R.color.snack_bar_offline, AppStatus.status)
                        }
                    }
                }
            }
        }
    }


    /**
     * enqueue the incoming snackbar in the queue
     * [incoming] - incoming snackbar
     * [currentSnack] - currentsnackbar
     */
    @Synchronized
    fun enqueueBar(incoming: Message) {
        val bar = incoming.obj as FluentSnackBar

        // peek reads the head without removing it; a new bar with the same message as the head is
        // then dropped.
        val currentSnack = queue.peek()
        if (currentSnack?.message == bar.message) {
            return
        }

        // Earlier queued copies of this message are removed, so only the newest copy stays.
        removeBars(bar.message, false)

        when (bar.message) {
            "No internet connection" -> {
                // An offline status discards every pending bar.
                queue.clear()
            }

            "Secure Messaging connecting...", "Secure Messaging online" -> {
                if (currentSnack != null && currentSnack.snackbar != null) {
                    // The replaced bar leaves the queue, and its dismissal will not advance it.
                    currentSnack.notifyOnDismiss = false
                    queue.poll()
                }
            }
        }

        // After the clear above, an offline bar is always added; otherwise a bar is skipped only
        // when the head was offline and other bars remain.
        if (queue.none { it !== currentSnack } || currentSnack?.message != "No internet connection") {
            queue.add(bar)
        }

        // The new head is shown at once when it is the sole entry or the bar on screen was replaced.
        val current = queue.peek()

        // Only show the new Snackbar if there is only one queued item or the head was replaced.
        if (queue.size == 1 || current != currentSnack) {
            if (current != null) {
                showCallback(current)
            }
            return
        }

        // If the currently displayed Snackbar lasts indefinitely,
        // dismiss it soon and show the new one.
        val snack = current?.snackbar
        // Superseded statuses are dropped while the head is kept; an indefinite head never times
        // out, so it is dismissed here.
        if (snack != null) {
            dismissRelated(bar.message)
            if (snack.duration == Snackbar.LENGTH_INDEFINITE) {
                snack.dismiss()
            }
        }
    }

    @Synchronized
    internal fun removeBars(message: String, isDismiss: Boolean) {
        try {
            if (queue.isEmpty()) {
                return
            }
            // Removing through the iterator keeps the scan going, so every match is removed.
            val iterator = queue.listIterator()
            while (iterator.hasNext()) {
                val i = iterator.nextIndex()
                val item = iterator.next()
                // With isDismiss the head, the bar on screen, is never removed.
                if (isDismiss && i == 0) {
                    //  do nothing
                } else {
                    if (item.message == message) {
                        iterator.remove()
                    }
                }
            }
        } catch (ex: ConcurrentModificationException) {

        }
    }

    /**
     * A final status drops its pending intermediate ones, e.g. "Message Sent" removes queued
     * "Sending message..." bars other than the head.
     */
    internal fun dismissRelated(message: String) {
        when (message) {
            "Message Sent" -> {
                removeBars("Sending message...", true)
            }

            "Secure Messaging online" -> {
                removeBars("Secure Messaging connecting...", true)
                removeBars("Secure Messaging offline", true)
            }

            "Secure Messaging offline" -> {
                removeBars("Secure Messaging connecting...", true)
                removeBars("Secure Messaging online", true)
            }

            "Live Streaming online" -> {
                removeBars("Live Streaming connecting...", true)
                removeBars("Live Streaming offline", true)
            }

            "Live Streaming offline" -> {
                removeBars("Live Streaming connecting...", true)
                removeBars("Live Streaming online", true)
            }

            "Log upload successful!", "Log upload failed!" -> {
                removeBars("Log uploading...", true)
            }
        }
    }

    @Synchronized
    override fun handleMessage(message: Message) {
        when (message.what) {
            SHOW -> {
                // A swipe always advances; otherwise a lone "No internet connection" bar stays at
                // the head when it times out.
                val shouldNotRemove = (message.data.getInt(EVENT) != BaseCallback.DISMISS_EVENT_SWIPE && queue.size == 1)
                if (shouldNotRemove && queue.peek()
                        ?.message.equals("No internet connection", false)
                ) {
                    return
                }
                // The dismissed head is popped before the next one is shown.
                queue.poll()
                showNext()
            }
            ENQUEUE -> {
                enqueueBar(message)
            }
        }
    }
}
