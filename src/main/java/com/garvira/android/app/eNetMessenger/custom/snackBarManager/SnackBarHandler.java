package com.garvira.android.app.eNetMessenger.custom.snackBarManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Keeps a first-in-first-out queue of snack bars where only the head is shown. The manager is held
 * through a weak reference, so it can be collected while messages are pending.
 */
class SnackBarHandler extends Handler {

    // message codes handled by this handler
    static final int MESSAGE_DISMISSED = 0;
    static final int MESSAGE_NEW = 1;

    // show method of this object is used by the handler
    private WeakReference<FluentSnackBar> mSnackBarManager;

    // The SnackBars in queue to be shown (start: first in line end: last in line)
    private Queue<FluentSnackBar.Builder> mQueue = new LinkedList<>();

    SnackBarHandler(FluentSnackBar delegate) {
        mSnackBarManager = new WeakReference<>(delegate);
    }

    @Override
    public synchronized void handleMessage(Message inputMessage) {

        switch (inputMessage.what) {

            // handle dismissed events
            case MESSAGE_DISMISSED:

                Bundle data = inputMessage.getData();
                // event 0 means the snack bar was swiped away
                boolean dismissWasSwipe = data.getInt("event") == 0;

                // A lone "No internet connection" snack stays queued unless it is swiped away; any
                // other kind of dismissal leaves it showing.
                if (!dismissWasSwipe && mQueue.size() == 1 && mQueue.peek().getText().toString().equals("No internet connection")) {
                    return;
                }

                mQueue.poll();
                iterateAndShow();
                break;

            // handle incoming messages
            case MESSAGE_NEW:
                onNewMessage(inputMessage);
                break;
        }
    }

    /**
     * When the queue is empty, a sticky snack is queued for the current sign-on status. Only
     * connecting, offline, sending or "Failed" statuses get one; any other status shows nothing.
     */
    private synchronized void iterateAndShow() {

        // shows if there is a message in the queue
        if (!mQueue.isEmpty()) {
            show(mQueue.peek());
        } else {    // shows the snack bar with the actual status

            final FluentSnackBar mFluent = mSnackBarManager.get();

            if (mFluent == null) {
                return;
            }

            //add snack to queue
            MainActivity mActivity = (MainActivity) mFluent.mActivity;
            if (mActivity == null) {
                return;
            }

            switch (AppStatus.statusSignOn) {
                case "Secure Messaging connecting...":
                case "No internet connection":
                    mActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
                    break;

                case "Sending message...":
                    mActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_online);
                    break;

                default:
                    if(AppStatus.statusSignOn.contains("Failed")) {
                        mActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
                    }
                    break;
            }
        }
    }

    private synchronized void onNewMessage(Message message) {

        FluentSnackBar.Builder inputBuilder = (FluentSnackBar.Builder) message.obj;
        Snackbar inputSnack = null;
        String inputMessage = inputBuilder.getText().toString();
        // Both values are read from the head before the queue is changed, because later steps
        // compare against the old head.
        String queuedMessage = "";
        Snackbar queuedSnack = null;

        //check if top element in the queue
        if (mQueue.peek() != null) {
            queuedMessage = mQueue.peek().getText().toString();
        }

        //check if there was a previous snack bar
        if (mQueue.peek() != null) {
            queuedSnack = mQueue.peek().getSnackBar();
        }

        //check if new element in the queue
        if (queuedMessage.equals(inputMessage)) {
            return;
        }

        // clear queue when there is no internet connection
        if (inputMessage.equals("No internet connection")) {
            mQueue.clear();
        } else {
            // remove snacks from queue that are not meant to show
            removeQueue(inputMessage,false);
        }

        //check if there was a previous
        if (inputMessage.equals("Secure Messaging connecting...")) {
            if (queuedSnack != null) {
                mQueue.peek().setSendDismissMessage(false);
                mQueue.poll();
            }
        }

        //add the actual snack to the end of the queue
        if (!queuedMessage.equals("No internet connection")) {
            // While the head is "No internet connection", new messages are not queued at all.
            mQueue.add(inputBuilder);
        }

        //check is there is already a snack running, and show it/not stop it; a replaced head
        //leaves nothing on screen, so the new head is shown
        if (mQueue.size() == 1 || (mQueue.peek() != null && mQueue.peek().getSnackBar() != queuedSnack)) {
            show(mQueue.peek());
        } else {

            if(mQueue.peek() != null) {
                // This is the head's bar, not the bar for the new message.
                inputSnack = mQueue.peek().getSnackBar();
            }
            if (inputSnack == null) {
                return;
            }

            removeSnackBarFromQueue(inputMessage);

            // Only an indefinite head is dismissed early so the queue can move on; timed snacks
            // end on their own.
            if (inputSnack.getDuration() == Snackbar.LENGTH_INDEFINITE) {
                inputSnack.dismiss();
            }
        }
    }

    /**
     * Drops queued snacks made stale by a final status, for example "Message Sent" removes
     * "Sending message...". Passing true keeps the head, which is the snack on screen.
     */
    private void removeSnackBarFromQueue(String inputMessage) {
        switch (inputMessage) {
            case "Secure Messaging online":
                removeQueue("Secure Messaging connecting...", true);
                removeQueue("Secure Messaging offline", true);
                break;
            case "Secure Messaging offline":
                removeQueue("Secure Messaging connecting...", true);
                removeQueue("Secure Messaging online", true);
                break;
            case "Live Streaming online":
                removeQueue("Live Streaming connecting...", true);
                removeQueue("Live Streaming offline", true);
                break;
            case "Live Streaming offline":
                removeQueue("Live Streaming connecting...", true);
                removeQueue("Live Streaming online", true);
                break;
            case "Message Sent":
                removeQueue("Sending message...", true);
                break;
            case "Log upload successful!":
            case "Log upload failed!":
                removeQueue("Log uploading...", true);
        }
    }

    private synchronized void show(FluentSnackBar.Builder builder) {

        FluentSnackBar mFluent = mSnackBarManager.get();
        if (mFluent != null) {
            mFluent.showSnackBar(builder);
        }
    }

    /**
     * Removes builders whose text equals snackMessage. skipFirst protects only the first element,
     * never a later match.
     */
    private synchronized void removeQueue(String snackMessage, boolean skipFirst) {

        try {
            if (mQueue.size() == 0) {
                return;
            }

            //checks every element and removes from queue
            for (Iterator<FluentSnackBar.Builder> it = mQueue.iterator(); it.hasNext(); ) {
                FluentSnackBar.Builder bldr = it.next();

                if (!skipFirst && bldr.getText().toString().equals(snackMessage)) {
                    it.remove();
                }
                //only the first element may be skipped

                skipFirst = false;
            }
        } catch (ConcurrentModificationException e) {
            return;
        }
    }
}
