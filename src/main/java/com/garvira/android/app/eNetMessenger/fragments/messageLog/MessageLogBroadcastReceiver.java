/*
 * Turns message-log broadcasts into updates on the owning MessageLogFragment. A refresh flag with
 * a reason string reloads the list and may stop the swipe spinner. One of three boolean flags
 * either pulls new rows into the adapter or drives a per-message download progress bar. The
 * fragment registers this receiver in onResume and unregisters it in onPause, so updates arrive
 * only while the log is resumed; the string constants are the extra keys and values that senders
 * must use.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageLogBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action a sender must set; any other action, or an intent without extras, is ignored in
     * onReceive.
     */
    public static String MESSAGE_LOG_BROADCAST_ACTION = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG";

    public static final String MESSAGE_OPENED = "messageOpened";
    public static final String REFRESH_MESSAGE = "refreshMessage";
    public static final String REFRESH = "refresh";
    public static final String POLL_COMPLETE = "pollComplete";
    public final static String LOCAL_DATABASE_ID = "localDatabaseId";
    public final static String CURRENT_ROW = "currentRow";
    public static final String BYTES_READ = "bytesRead";
    public static final String CONTENT_LENGTH = "contentLength";
    public static final String UPDATE_PROGRESS_BAR = "updateProgressBar";
    public static final String HIDE_PROGRESS_BAR = "hideProgressBar";
    public final static String MESSAGE_ACKNOWLEDGED = "messageAcknowledged";
    public final static String NUMBER_OF_ROWS = "noOfRows";
    public final static String MESSAGE_ADDED_TO_DATABASE = "messageAddedToDatabase";

    private final MessageLogFragment messageLogFragment;

    private Logger gdLog = LoggerFactory.getLogger(getClass());

    public MessageLogBroadcastReceiver(MessageLogFragment messageLogFragment) {
        this.messageLogFragment = messageLogFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || intent.getAction() == null) return;
        if (!intent.getAction().equals(MESSAGE_LOG_BROADCAST_ACTION)) return;
        // Both steps run for one intent, so a REFRESH broadcast can also carry an adapter flag
        // that the second call handles.
        if (bundle.getBoolean(REFRESH)) {
            refreshMessageLog(bundle.getString(REFRESH_MESSAGE));
        }
        refreshMessageLog(bundle);
    }

    /**
     * REFRESH_MESSAGE and POLL_COMPLETE first stop the swipe spinner and then fall through to the
     * reload; any other non-null reason only reloads, and a null reason does nothing. The fragment
     * skips the reload while its selector is selectable.
     */
    private void refreshMessageLog(String refreshMessage) {
        if (refreshMessage != null) {
            switch (refreshMessage) {
                case REFRESH_MESSAGE:
                case POLL_COMPLETE:
                    messageLogFragment.swipeToRefreshMessageLogLayout.setRefreshing(false);
                default:
                    messageLogFragment.reloadMessageLog();
                    break;
            }
        }
    }

    /**
     * Only the first true flag is acted on, in the order MESSAGE_ADDED_TO_DATABASE,
     * UPDATE_PROGRESS_BAR, HIDE_PROGRESS_BAR. Missing int extras read as 0, so a progress update
     * needs all four counts. A null adapter drops the broadcast.
     */
    private void refreshMessageLog(Bundle bundle) {
        if (bundle == null) return;
        try {
            if (messageLogFragment.getMessageLogAdapter() == null) return;
            if (bundle.getBoolean(MESSAGE_ADDED_TO_DATABASE)) {
                messageLogFragment.getMessageLogAdapter().getNewData();
            } else if (bundle.getBoolean(UPDATE_PROGRESS_BAR)) {
                String localDatabaseId = bundle.getString(LOCAL_DATABASE_ID);
                int noOfRows = bundle.getInt(NUMBER_OF_ROWS);
                int currentRow = bundle.getInt(CURRENT_ROW);
                int bytesRead = bundle.getInt(BYTES_READ);
                int contentLength = bundle.getInt(CONTENT_LENGTH);
                messageLogFragment.getMessageLogAdapter().displayProgressBar(localDatabaseId, noOfRows);
                messageLogFragment.getMessageLogAdapter().setCurrentProgressRowsDownloaded(currentRow);
                messageLogFragment.getMessageLogAdapter().updateProgressBars(bytesRead, contentLength);
            } else if (bundle.getBoolean(HIDE_PROGRESS_BAR)) {
                String localDatabaseId = bundle.getString(LOCAL_DATABASE_ID);
                messageLogFragment.getMessageLogAdapter().progressCompleted(localDatabaseId);
            }
        } catch (Exception e) {
            gdLog.error(e.getMessage());
            if (e.getCause() != null) {
                gdLog.error(e.getCause().toString());
            }
            gdLog.trace(Log.getStackTraceString(e));
        }
    }
}
