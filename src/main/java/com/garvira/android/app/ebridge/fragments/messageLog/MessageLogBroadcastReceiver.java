/*
 * Receives message-log broadcasts and turns their extras into updates on the MessageLogFragment it
 * was built with. onReceive accepts only intents that have extras and the
 * MESSAGE_LOG_BROADCAST_ACTION action. A REFRESH flag sends the REFRESH_MESSAGE string to a
 * reload, and the same extras then always go to the bundle handler. The bundle handler acts on at
 * most one of three flags, checked in order: message added, progress update, progress hidden. It
 * reaches into the fragment's swipe layout and adapter directly, and the fragment registers it in
 * onResume and unregisters it in onPause.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageLogBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extras keys: the boolean flags select which adapter update refreshMessageLog(Bundle)
     * performs, and the other keys carry that update's arguments.
     */
    public final static String MESSAGE_ADDED_TO_DATABASE = "messageAddedToDatabase";
    public final static String UPDATE_PROGRESS_BAR = "updateProgressBar";
    public final static String HIDE_PROGRESS_BAR = "hideProgressBar";
    public final static String CURRENT_ROW = "currentRow";
    public final static String NUMBER_OF_ROWS = "noOfRows";
    public final static String LOCAL_DATABASE_ID = "localDatabaseId";
    public final static String BYTES_READ = "bytesRead";
    public final static String CONTENT_LENGTH = "contentLength";
    public final static String MESSAGE_OPENED = "messageOpened";
    public final static String MESSAGE_ACKNOWLEDGED = "messageAcknowledged";
    public final static String REFRESH = "refresh";
    public final static String REFRESH_MESSAGE = "refreshMessage";
    public final static String POLL_COMPLETE = "pollComplete";
   /**
    * Action the fragment's IntentFilter subscribes to; onReceive ignores intents with any other
    * action.
    */
   public  static String MESSAGE_LOG_BROADCAST_ACTION = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG";
    private Logger gdLog = LoggerFactory.getLogger(getClass());

    private final MessageLogFragment messageLogFragment;

    public MessageLogBroadcastReceiver(MessageLogFragment messageLogFragment) {

        this.messageLogFragment = messageLogFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(MESSAGE_LOG_BROADCAST_ACTION)) {

                    // Bundle.getBoolean returns false for a missing key, so the string path runs
                    // only when REFRESH is explicitly true; the bundle path below runs in either
                    // case.
                    if(extras.getBoolean(REFRESH)) {

                        refreshMessageLog(extras.getString(REFRESH_MESSAGE));
                    }
                    refreshMessageLog(extras);
                }
            }
        }
    }

    /**
     * Any non-null message reloads the log, but only REFRESH_MESSAGE and POLL_COMPLETE also stop
     * the swipe-to-refresh spinner.
     */
    private void refreshMessageLog(String message) {


        if(message!= null) {

            switch (message) {

                case REFRESH_MESSAGE:
                case POLL_COMPLETE:

                    messageLogFragment.swipeToRefreshMessageLogLayout.setRefreshing(false);
                    break;

            }

            messageLogFragment.reloadMessageLog();
        }


    }

    private void refreshMessageLog(Bundle bundle) {


        if(bundle == null) return;
        try {

            // The adapter is created in onCreateView, so broadcasts that arrive before the view
            // exists are dropped.
            if(messageLogFragment.getMessageLogAdapter() == null) return;

            // Each flag returns after it is handled, so when several are set only the first in
            // this order takes effect.
            if(bundle.getBoolean(MESSAGE_ADDED_TO_DATABASE)) {

                messageLogFragment.getMessageLogAdapter().getNewData();
                return;
            }


            if(bundle.getBoolean(UPDATE_PROGRESS_BAR)) {

                String id = bundle.getString(LOCAL_DATABASE_ID);
                // Missing int extras read as 0. The NUMBER_OF_ROWS value is passed to
                // displayProgressBar as the adapter position, CURRENT_ROW goes to the
                // rows-downloaded counter, and the byte counts drive the bars.
                int adapterPosition = bundle.getInt(NUMBER_OF_ROWS);
                int currentRow = bundle.getInt(CURRENT_ROW);
                int bytesDownloaded = bundle.getInt(BYTES_READ);
                int contentLength = bundle.getInt(CONTENT_LENGTH);

                messageLogFragment.getMessageLogAdapter().displayProgressBar(id, adapterPosition);
                messageLogFragment.getMessageLogAdapter().setCurrentProgressRowsDownloaded(currentRow);
                messageLogFragment.getMessageLogAdapter().updateProgressBars(bytesDownloaded, contentLength);

                return;
            }

            if(bundle.getBoolean(HIDE_PROGRESS_BAR)) {

                String id = bundle.getString(LOCAL_DATABASE_ID);
                messageLogFragment.getMessageLogAdapter().progressCompleted(id);

            }

        } catch (Exception e) {

            // Failures are logged and swallowed, so one bad broadcast does not propagate out of
            // onReceive; the full stack trace is logged only at trace level.
            gdLog.error(e.getMessage());
            gdLog.error(String.valueOf(e.getCause()));
            gdLog.trace(Log.getStackTraceString(e));
        }
    }
}
