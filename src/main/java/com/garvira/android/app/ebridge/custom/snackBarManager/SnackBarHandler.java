/*
 * Keeps a FIFO queue of snack bar builders whose head is the one on screen, driven by two message
 * kinds posted to this handler. A new-message event dedupes and reorders the queue, then either
 * shows the new head at once or dismisses an indefinite head so that its dismissal moves the queue
 * on. A dismissal event pops the head and shows the next entry. When the queue is empty, it asks
 * the main activity to queue the current sign-on status again. All queue access goes through
 * synchronized methods.
 */
package com.garvira.android.app.ebridge.custom.snackBarManager;

import android.os.Handler;
import android.os.Message;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.Queue;

class SnackBarHandler extends Handler {

    /**
     * Message what codes: MESSAGE_DISMISSED expects an "event" int in the data bundle, and
     * MESSAGE_NEW expects a FluentSnackBar.Builder in obj.
     */
    static final int MESSAGE_DISMISSED = 0;
    static final int MESSAGE_NEW = 1;

    /**
     * Held weakly, so that a pending message does not keep the manager alive; each use checks for
     * null and stops.
     */
    private WeakReference<FluentSnackBar> mSnackBarManager;
    private Queue<FluentSnackBar.Builder> mQueue = new LinkedList<>();

    SnackBarHandler(FluentSnackBar snackBarManager) {
        this.mSnackBarManager = new WeakReference<>(snackBarManager);
    }

    @Override
    public synchronized void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_NEW:
                onNewMessage(message);
                break;
            case MESSAGE_DISMISSED: {
                // An event value of 0 counts as a manual dismissal; any other value counts as
                // automatic.
                boolean isManual = message.getData().getInt("event") == 0;

                // An automatic dismissal of a lone "No internet connection" bar leaves it at the
                // head, so the offline notice is not dropped until something else arrives.
                if (!isManual && mQueue.size() == 1 &&
                        mQueue.peek().getText().toString().equals("No internet connection")) {
                    return;
                }

                mQueue.poll();
                iterateAndShow();
                break;
            }
        }
    }

    private synchronized void iterateAndShow() {
        if (!mQueue.isEmpty()) {
            show(mQueue.peek());
            return;
        }

        // The queue is empty here, so the sign-on status is turned back into a persistent bar
        // through the activity, which feeds a new message back to this handler.
        final FluentSnackBar snackBarManager = mSnackBarManager.get();

        if (snackBarManager == null) {
            return;
        }

        final MainActivity activity = (MainActivity) snackBarManager.mActivity;

        if (activity == null) {
            return;
        }

        // Queue is empty: show the current sign-on status again
        switch (AppStatus.statusSignOn) {
            case "Sending message...": {
                activity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE,
                        R.color.snack_bar_online);
                break;
            }
            case "No internet connection":
            case "Secure Messaging connecting...": {
                activity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE,
                        R.color.snack_bar_offline);
                break;
            }

            default: {
                if (AppStatus.statusSignOn.contains("Failed")) {
                    activity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE,
                            R.color.snack_bar_offline);
                }
            }
        }
    }

    private synchronized void onNewMessage(Message message) {
        FluentSnackBar.Builder newSnackBar = (FluentSnackBar.Builder) message.obj;

        String newMessage = newSnackBar.getText().toString();

        FluentSnackBar.Builder currentSnackBar = mQueue.peek();

        String currentMessage = currentSnackBar != null ? currentSnackBar.getText().toString() : "";

        Snackbar current = currentSnackBar != null ? currentSnackBar.getSnackBar() : null;

        // A repeat of the text already at the head changes nothing.
        if (currentMessage.equals(newMessage)) return;

        // Passing false lets the head be checked too, but the head's text differs here because of
        // the return above.
        removeQueue(newMessage, false);

        // Going offline wipes every pending bar, including the head. Entering "connecting" drops
        // the head and stops it from sending a dismissal, so no extra poll follows.
        if (newMessage.equals("No internet connection")) {
            mQueue.clear();
        } else if (newMessage.equals("Secure Messaging connecting...") && current != null) {
            currentSnackBar.setSendDismissMessage(false);
            mQueue.poll();
        }

        // While the offline bar is at the head, other new bars are dropped instead of being queued
        // behind it.
        if (!currentMessage.equals("No internet connection")) {
            mQueue.add(newSnackBar);
        }

        FluentSnackBar.Builder head = mQueue.peek();

        // A queue of one means nothing else was showing, and a replaced head leaves nothing on
        // screen, so the new head is shown at once.
        if (mQueue.size() == 1 || head != currentSnackBar) {
            if (head == null) {
                return;
            }

            show(head);
            return;
        }

        // The head is still the bar on screen and others wait behind it, e.g. head "Secure
        // Messaging connecting..." with new "Secure Messaging online" queued behind it.
        Snackbar snackBar = head != null ? head.getSnackBar() : null;

        if (snackBar == null) {
            return;
        }

        // In that example, this removes "offline" entries behind the head, while the head itself
        // is kept. Dismissing the head then triggers MESSAGE_DISMISSED, which polls it and shows
        // "online".
        removeSnackBarFromQueue(newMessage);

        // Timed bars are left to expire by themselves; only indefinite ones are dismissed early.
        if (snackBar.getDuration() == Snackbar.LENGTH_INDEFINITE) {
            snackBar.dismiss();
        }
    }


    /**
     * Removes queued snack bars showing the given text; when isFirstItem is true
     * the head of the queue is skipped.
     */
    private synchronized void removeQueue(String currentMsg, boolean isFirstItem) {
        try {
            if (mQueue.isEmpty()) {
                return;
            }

            for (FluentSnackBar.Builder snackBar : mQueue) {
                if (!isFirstItem && snackBar.getText().toString().equals(currentMsg)) {
                    mQueue.remove(snackBar);
                }

                // Only the first element can be skipped, because the flag is cleared after the
                // first pass through the loop.
                isFirstItem = false;
            }
        } catch (ConcurrentModificationException ignored) {
        }
    }

    private synchronized void show(FluentSnackBar.Builder builder) {
        FluentSnackBar snackBarManager = mSnackBarManager.get();

        if (snackBarManager != null) {
            snackBarManager.showSnackBar(builder);
        }
    }

    /**
     * Maps a final status text to the interim or opposite texts it replaces. Each removeQueue call
     * skips the head.
     */
    private void removeSnackBarFromQueue(String message) {
        switch (message) {
            case "Secure Messaging online":
            case "Secure Messaging offline":
                removeQueue("Secure Messaging connecting...", true);
                removeQueue(message.equals("Secure Messaging online") ? "Secure Messaging offline"
                        : "Secure Messaging online", true);
                break;
            case "Live Streaming online":
            case "Live Streaming offline":
                removeQueue("Live Streaming connecting...", true);
                removeQueue(message.equals("Live Streaming online") ? "Live Streaming offline"
                        : "Live Streaming online", true);
                break;
            case "Log upload successful!":
            case "Log upload failed!":
                removeQueue("Log uploading...", true);
                break;
            case "Message Sent":
                removeQueue("Sending message...", true);
                break;
        }
    }
}
