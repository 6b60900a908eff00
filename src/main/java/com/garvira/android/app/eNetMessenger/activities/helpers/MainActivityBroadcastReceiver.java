/*
 * Turns status broadcasts from the messaging service into what the main screen shows: snack bar
 * messages, the send progress bar, the retry dialog and the notification alert. Each accepted
 * broadcast carries a status string and optional progress flags in its extras. The status text is
 * handled first, because it updates the shared AppStatus.statusSignOn that setupProgressBar reads.
 * The progress bar is looked up from the activity's layout and cached in this receiver, then
 * shown, advanced or hidden from the flags in the same broadcast.
 */
package com.garvira.android.app.eNetMessenger.activities.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 *
 * A class that receives broadcasts from the Messenger service.
 */
public class MainActivityBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only broadcasts whose action equals this string are handled; onReceive ignores every other
     * action.
     */
    public static String MAIN_ACTIVITY_BROADCAST_ACTION = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus";
    /**
     * Keys read from the broadcast extras: a status string under SIGN_ON_STATUS, and boolean flags
     * that select which progress-bar change to make.
     */
    public static final String SIGN_ON_STATUS = "SignOn";
    public static final String START_SENDING_MESSAGE = "startSendingMessage";
    public static final String UPDATE_PROGRESS_BAR = "updateSendMessageProgressBar";
    public static final String HIDE_PROGRESS_BAR = "hideSendMessageProgressBar";
    /**
     * The activity that owns the snack bar queue, the dialogs and the progress bar view this
     * receiver drives.
     */
    private final MainActivity mainActivity;
    /**
     * Stays null until setupProgressBar finds the view in the activity's layout, and is null again
     * whenever that lookup fails.
     */
    private MaterialProgressBar materialProgressBar;

    public MainActivityBroadcastReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no extras are dropped entirely, since every step below reads from them.
        if (intent.getExtras() != null && intent.getAction().equals(MAIN_ACTIVITY_BROADCAST_ACTION)) {
            final String signOnStatus = intent.getExtras().getString(SIGN_ON_STATUS);

            // Runs before the log-upload handling so AppStatus.statusSignOn already holds this
            // broadcast's status when setupProgressBar checks it.
            displayOnlineAndSendingMessageStatus(signOnStatus);
            displayLogUploadStatus(signOnStatus);
            mainActivity.displayNotificationAlert();
            // Runs last, so any bar lookup already made by the status handlers is reused rather
            // than repeated.
            updateProgressBar(intent);
        }
    }

    /**
     *
     * Updates the progress bar if there is a message being sent.
     * @param intent the intent received from the messenger service broadcast.
     */
    private void updateProgressBar(Intent intent) {
        // Looks up the view lazily on the first broadcast, or again if an earlier lookup found
        // nothing.
        if(materialProgressBar == null) {
            setupProgressBar();
        }

        if(materialProgressBar != null) {
            // The flags are checked in a fixed order: start, then update, then hide. Only the
            // first true one takes effect, and if none is set the bar is left unchanged.
            if (intent.getExtras().getBoolean(START_SENDING_MESSAGE)) {
                materialProgressBar.setVisibility(View.VISIBLE);
            } else if (intent.getExtras().getBoolean(UPDATE_PROGRESS_BAR)) {
                int noOfRows = intent.getExtras().getInt("noOfRows");
                int currentRow = intent.getExtras().getInt("currentRow");

                int bytesRead = intent.getExtras().getInt("bytesRead");
                int contentLength = intent.getExtras().getInt("contentLength");

                // Each row gets 1000 units, and the current row adds its fraction of bytes read.
                // For example, with noOfRows 3, currentRow 2, bytesRead 250 and contentLength
                // 1000, progress is 1*1000 + 250 = 1250 out of a maximum of 3000.
                int progress = (currentRow - 1) * 1000 + (int) ((bytesRead / (float) contentLength) * 1000);

                materialProgressBar.setIndeterminate(false);
                materialProgressBar.setVisibility(View.VISIBLE);
                materialProgressBar.setMax(1000 * noOfRows);
                materialProgressBar.setProgress(progress);
            } else if (intent.getExtras().getBoolean(HIDE_PROGRESS_BAR)) {
                // Returns the bar to indeterminate while hiding it, so a later start shows an
                // indeterminate bar until the first update arrives.
                materialProgressBar.setIndeterminate(true);
                materialProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the task of displaying information relating to the status of the
     * log upload progress.
     * @param statusSignOn status of the log upload
     */
    private void displayLogUploadStatus(final String statusSignOn) {
        if (statusSignOn != null) {
            switch (statusSignOn) {
                // -2 shows the snack bar indefinitely, 0 for a long duration
                case "Log uploading...": mainActivity.queueSnackBar(statusSignOn, -2, R.color.snack_bar_online);
                    // statusSignOn holds "Log uploading..." unless a message is sending, so
                    // setupProgressBar hides the bar unless a send is in progress.
                    setupProgressBar();
                    break;
                // Success and failure both reset the shared status to online, show the outcome
                // briefly and leave the progress bar alone.
                case "Log upload successful!":
                    AppStatus.setMessengerOnlineStatus();
                    mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_online);
                    break;
                case "Log upload failed!":
                    AppStatus.setMessengerOnlineStatus();
                    mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_online);
                    break;
            }
        }
    }

    /**
     * Handles the task of displaying the status of the current message being sent.
     * @param statusSignOn status of message being sent
     */
    private void displayOnlineAndSendingMessageStatus(final String statusSignOn) {
        if (statusSignOn != null) {
           // set the current interface statuses; a log-upload status does not replace "Sending message..."
            if (!(statusSignOn.startsWith("Log upload") && AppStatus.statusSignOn.equals("Sending message..."))) {
                AppStatus.statusSignOn = statusSignOn;
            }

            // Online, only the three known statuses raise a snack bar. Offline, any status that
            // differs from the one on screen is queued with no time limit and the offline colour.
            if (MainApplication.getOnlineStatus()) {
                // Skips re-queueing when the same text is already showing, so repeated broadcasts
                // of one status don't stack snack bars.
                if(!mainActivity.currentSnackBarMessage.equals(statusSignOn)) {
                    switch (statusSignOn) {
                        case "Secure Messaging online":
                            mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_online);
                            break;
                        case "Sending message...":
                            // Sets the status again here, because the assignment above is skipped
                            // when a log-upload status arrives during a send.
                            AppStatus.statusSignOn = "Sending message...";
                            mainActivity.dismissRetrySendingFailedMessageDialog();
                            mainActivity.queueSnackBar("Sending message...", -2, R.color.snack_bar_online);
                            setupProgressBar();
                            break;
                        case "Message Sent":
                            AppStatus.setMessengerOnlineStatus();
                            mainActivity.queueSnackBar("Message Sent", 0, R.color.snack_bar_online);
                            break;
                    }
                }
            } else {
                if(!mainActivity.currentSnackBarMessage.equals(statusSignOn)) {
                    mainActivity.queueSnackBar(statusSignOn, -2, R.color.snack_bar_offline);
                }
            }

            // Checked whether online or not, and by substring, so any status text containing this
            // phrase opens the retry dialog with that text.
            if (statusSignOn.contains("Failed to send message")) {
                mainActivity.launchRetrySendingFailedMsgDialog(statusSignOn);
            }
        }
    }

    /**
     * Used to setup progress bar.
     */
    public void setupProgressBar() {
        // Looks up the view again on every call, so the cached reference follows the activity's
        // current layout.
        materialProgressBar = (MaterialProgressBar) mainActivity.findViewById(R.id.downloadProgressBar);
        if(materialProgressBar != null) {
            // The bar is shown only while the send executor has an active task and the shared
            // status still reads "Sending message..."; in all other cases it is hidden.
            if (((MainApplication) (mainActivity.getApplication())).getSingleThreadSendMessageExecutor().getActiveCount() != 0 &&
                    AppStatus.statusSignOn.equals("Sending message...")) {
                materialProgressBar.setVisibility(View.VISIBLE);
            } else {
                materialProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
