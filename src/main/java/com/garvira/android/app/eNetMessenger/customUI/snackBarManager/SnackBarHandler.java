/*
 * Queues snack bar builders and shows them one at a time through the owning FluentSnackBar, driven
 * by two message kinds: a new builder and a dismissal. The queue head is the entry being shown. A
 * dismissal polls it and shows the next, and an emptied queue has the current AppStatus sign-on
 * status requeued through MainActivity. A new entry whose text matches the head is ignored. Some
 * texts clear the queue or replace the head, and a final state removes queued earlier states of
 * the same kind. The queue methods are synchronized on the handler.
 */
package com.garvira.android.app.eNetMessenger.customUI.snackBarManager;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import java.lang.ref.WeakReference;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.Queue;

class SnackBarHandler extends Handler {

    static final int MESSAGE_DISMISSED = 0;
    static final int MESSAGE_NEW = 1;

    // Weak reference so the handler does not keep the snack bar manager alive.
    private WeakReference<FluentSnackBar> mSnackBarManager;

    /**
     * The head stays in the queue while it is shown and is removed only on dismissal or
     * replacement.
     */
    private Queue<FluentSnackBar.Builder> mQueue = new LinkedList<FluentSnackBar.Builder>();

    SnackBarHandler(FluentSnackBar snackBarManager) {
        mSnackBarManager = new WeakReference<FluentSnackBar>(snackBarManager);
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_DISMISSED: {
                int event = msg.getData().getInt("event");
                // A nonzero event keeps a lone "No internet connection" entry, so that bar is not
                // dropped. A zero event always polls the head.
                if (event != 0) {
                    if (mQueue.size() == 1 && mQueue.peek().getText().toString().equals("No internet connection")) {
                        break;
                    }
                    mQueue.poll();
                    iterateAndShow();
                } else {
                    mQueue.poll();
                    iterateAndShow();
                }
                break;
            }

            case MESSAGE_NEW: {
                onNewMessage(msg);
                break;
            }

        }
    }

    private synchronized void iterateAndShow(){
        if(!mQueue.isEmpty()){
            show(mQueue.peek());
            return;
        } else {
            // With nothing left to show, the sign-on status is queued again as an indefinite bar,
            // if the manager and activity still exist.
            FluentSnackBar snackBar = mSnackBarManager.get();
            if(snackBar!=null){
                MainActivity mainActivity = (MainActivity) snackBar.mActivity;
                if(mainActivity!=null) {
                    // Only "Sending message..." gets the online colour. The no-connection,
                    // connecting and any status containing "Failed" get the offline colour, and
                    // other statuses queue nothing.
                    switch (AppStatus.statusSignOn) {
                        case "Sending message...":
                            mainActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_online);
                            break;
                        case "No internet connection":
                        case "Secure Messaging connecting...":
                            mainActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
                            break;
                        default:
                            if(AppStatus.statusSignOn.contains("Failed")){
                                mainActivity.queueSnackBar(AppStatus.statusSignOn, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
                            }
                            break;
                    }
                }
            }
        }
    }

    private synchronized void onNewMessage(Message msg) {
        FluentSnackBar.Builder builder = (FluentSnackBar.Builder) msg.obj;
        String newSnackBarText = builder.getText().toString();
        // With an empty queue the head text is compared as empty and snackBar is null.
        String currentQueuedSnackBarText = mQueue.peek() != null?mQueue.peek().getText().toString():"";
        Snackbar snackBar = mQueue.peek()!=null?mQueue.peek().getSnackBar():null;

        if (!currentQueuedSnackBarText.equals(newSnackBarText)) {
            // removePeek false drops every queued entry with the new text, so older copies behind
            // the head go before the new one is added.
            removeQueue(newSnackBarText,false);
            if(newSnackBarText.equals("No internet connection")){
                mQueue.clear();
            } else if (newSnackBarText.equals("Secure Messaging connecting...") && snackBar != null){
                mQueue.peek().setSendDismissMessage(false);
                mQueue.poll();
            }
            // While "No internet connection" is the head, new builders other than that text are
            // not queued.
            if(!currentQueuedSnackBarText.equals("No internet connection")) {
                mQueue.add(builder);
            }
            // A lone entry, or the next one after a replaced head, is shown at once. Otherwise it
            // waits, and an indefinite head is dismissed so the dismiss message moves the queue on.
            if(mQueue.size()==1 || (mQueue.peek() != null && mQueue.peek().getSnackBar() != snackBar)){
                show(mQueue.peek());
            } else {
                Snackbar sb = mQueue.peek() != null ? mQueue.peek().getSnackBar() : null;
                if(sb!=null) {
                    // Earlier states superseded by the new text are removed behind the head before
                    // an indefinite head is dismissed.
                    removeSnackBarFromQueue(newSnackBarText);
                    if (sb.getDuration() == Snackbar.LENGTH_INDEFINITE) {
                        sb.dismiss();
                    }
                }
            }
        }
    }

    private void removeSnackBarFromQueue(String snackbar) {
        // Maps a final state to the pending states it supersedes, e.g. "Message Sent" removes
        // queued "Sending message..." entries. Texts not listed remove nothing.
        switch (snackbar) {
            case "Secure Messaging offline":
                removeQueue("Secure Messaging connecting...",true);
                removeQueue("Secure Messaging online", true);
                break;
            case "Secure Messaging online":
                removeQueue("Secure Messaging connecting...",true);
                removeQueue("Secure Messaging offline",true);
                break;
            case "Live Streaming offline":
                removeQueue("Live Streaming connecting...", true);
                removeQueue("Live Streaming online", true);
                break;
            case "Live Streaming online":
                removeQueue("Live Streaming connecting...", true);
                removeQueue("Live Streaming offline",true);
                break;
            case "Message Sent":
                removeQueue("Sending message...",true);
                break;
            case "Log upload failed!":
            case "Log upload successful!":
                removeQueue("Log uploading...",true);
                break;
        }
    }

    private synchronized void show(FluentSnackBar.Builder snackBarBuilder) {
        FluentSnackBar snackBar = mSnackBarManager.get();
        // Does nothing once the manager has been garbage collected.
        if (snackBar != null) {
            snackBar.showSnackBar(snackBarBuilder);
        }
    }

    private synchronized void removeQueue(String queue, boolean removePeek){
        try {
            if(mQueue.size()==0)
                return;
            // removePeek true skips only the first entry (the head): for queue [A, B, A] and text
            // A, true removes the last A, false removes both.
            for (FluentSnackBar.Builder snackBar : mQueue) {
                if (!removePeek && snackBar.getText().toString().equals(queue)) {
                    mQueue.remove(snackBar);
                }
                removePeek = false;
            }
        } catch (ConcurrentModificationException e){
            //suppressed exception
        }
    }
}
