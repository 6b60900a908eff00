package com.garvira.android.app.eNetMessenger.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 ****************************************************************************************
 * This broadcast receiver listens for updates on the status of messages and text/data that is on a job which is
 * being processed.  An example broadcast message would be: message received ok, or, close the progress bar for a download.
 * <br><br>
 * This class listens for the following intents:
 *  - notify the user to swipe down to update the message log
 *  - update the message log immediately with text from a chat message (it was just received)
 *  - update the percentage progress bar
 *  - hide the percentage progress bar (it's either finished, or has resulted in an error)
 */
public class MessageLogBroadcastReceiver extends BroadcastReceiver {

    /**
     * The broadcast action for updating the message log
     */
    public static String MESSAGE_LOG_BROADCAST_ACTION = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG";

    /*
        Intent text/data key field labels
     */
    public static final String REFRESH_MESSAGE      = "refreshMessage";
    public static final String POLL_COMPLETE        = "pollComplete";
    public static final String MESSAGE_OPENED       = "messageOpened";
    public static final String MESSAGE_ACKNOWLEDGED = "messageAcknowledged";
    public static final String REFRESH              = "refresh";
    public static final String LOCAL_DATABASE_ID    = "localDatabaseId";
    public static final String MESSAGE_ADDED_TO_DATABASE = "messageAddedToDatabase";
    public static final String HIDE_PROGRESS_BAR    = "hideProgressBar";
    public static final String UPDATE_PROGRESS_BAR  = "updateProgressBar";
    public static final String CURRENT_ROW          = "currentRow";
    public static final String NUMBER_OF_ROWS       = "noOfRows";
    public static final String BYTES_READ           = "bytesRead";
    public static final String CONTENT_LENGTH       = "contentLength";

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Each receiver is bound to one fragment for its whole life.
     */
    private final MessageLogFragment messageLogFragment;

    /**
     * Receiver constructor
     * @param messageLogFragment An instance of the message fragment which is linked to this receiver
     */
    public MessageLogBroadcastReceiver(MessageLogFragment messageLogFragment) {
        this.messageLogFragment = messageLogFragment;
    }

    /**
     ****************************************************************************************
     * Received broadcast events, only process our certain type.
     *
     * @param context The context.
     * @param intent The intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only intents that carry extras and this action are handled. Anything else is ignored
        // without logging.
        if((intent.getExtras() != null) && intent.getAction().equals(MESSAGE_LOG_BROADCAST_ACTION)) {
            // Both overloads may run for one intent. The bundle one runs first and only when
            // REFRESH is true, then the progress handling always runs.
            if((intent.getExtras().getBoolean(REFRESH)))
                refreshMessageLog(intent.getExtras());

            refreshMessageLog(intent);
        }
    }


    /**
     ****************************************************************************************
     * Using a Bundle with varying intent keys, an instance of the messageLogFragment will either
     * indicate to the user to refresh the message log, or to refresh the message log immediately.
     * The usual reason this receiver/method is called are status updates on received
     * chat messages.
     * <br><br>
     *
     * @param bundle The bundle containing the String/key to indicate what kind of refresh to carry out.
     */
    private void refreshMessageLog(Bundle bundle) {
        /* Get the value for the current key in the bundle */
        String refreshTxt = bundle.getString(REFRESH_MESSAGE);

        // The value stored under REFRESH_MESSAGE chooses the action. "refreshMessage" asks the
        // user to refresh, "pollComplete" stops the swipe spinner, any other text reloads at once,
        // and a missing value does nothing.
        if(refreshTxt != null)
            switch(refreshTxt) {
                case REFRESH_MESSAGE:
                    messageLogFragment.reloadMessageLog(MessageLogFragment.REFRESH_MESSAGE);
                    break;
                case POLL_COMPLETE:
                    messageLogFragment.swipeToRefreshMessageLogLayout.setRefreshing(false);
                    break;
                default:
                    messageLogFragment.reloadMessageLog(MessageLogFragment.RELOAD_MESSAGES);
            }
    }

    /**
     ****************************************************************************************
     * Using the intent passed to the message log fragment we can determine what progress bar
     *  updates need to be done and also, when processing of a job has been completed
     *  (or thrown an exception).
     * <br><br>
     *
     * @param intent The intent carrying the progress or completion details.
     */
    private void refreshMessageLog(Intent intent) {
        try {
            // With no adapter yet, database and progress updates are dropped rather than queued.
            if(messageLogFragment.getMessageLogAdapter() != null) {
                // Only one branch runs per intent, checked in this order: added to database, then
                // progress update, then hide. A missing boolean reads as false, so an intent with
                // none of these flags changes nothing.
                if(intent.getExtras().getBoolean(MESSAGE_ADDED_TO_DATABASE))
                    messageLogFragment.getMessageLogAdapter().getNewData();
                else if(intent.getExtras().getBoolean(UPDATE_PROGRESS_BAR)) {
                    String localDatabaseId = intent.getExtras().getString(LOCAL_DATABASE_ID);
                    // Missing int extras read as 0, so a partial intent sends zeros to the
                    // adapter.
                    int noOfRows = intent.getExtras().getInt(NUMBER_OF_ROWS);
                    int currentRow = intent.getExtras().getInt(CURRENT_ROW);
                    int bytesRead = intent.getExtras().getInt(BYTES_READ);
                    int contentLength = intent.getExtras().getInt(CONTENT_LENGTH);

                    // The bar is shown with its row total before the current row and byte counts
                    // are applied to it.
                    messageLogFragment.getMessageLogAdapter().displayProgressBar(localDatabaseId, noOfRows);
                    messageLogFragment.getMessageLogAdapter().setCurrentProgressRowsDownloaded(currentRow);
                    messageLogFragment.getMessageLogAdapter().updateProgressBars(bytesRead, contentLength);
                } else if(intent.getExtras().getBoolean(HIDE_PROGRESS_BAR))
                    messageLogFragment.getMessageLogAdapter().progressCompleted(intent.getExtras().getString(LOCAL_DATABASE_ID));
            }
        } catch (Exception e) {
            // Any failure, including missing extras, is logged and swallowed, so onReceive always
            // returns normally.
            gdLog.error(e.getMessage());
            gdLog.error(String.valueOf(e.getCause()));
            gdLog.trace(Log.getStackTraceString(e));
        }
    }
}
