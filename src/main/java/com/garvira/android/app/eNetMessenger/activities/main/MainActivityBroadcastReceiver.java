/*
 * Turns broadcasts for the main screen into UI changes. onReceive drops intents with a different
 * action or no extras. It then passes the status text to two status handlers, which queue snack
 * bars and dialogs and update the shared AppStatus fields. Next it acts on key-based extras,
 * updates the send progress bar, and may switch to the login screen last. The progress bar view is
 * looked up from the activity only when it is needed, and it is cached in a field.
 */
package com.garvira.android.app.eNetMessenger.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MainActivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * These are boolean extras that updateProgressBar checks in this order, and only the first one
     * that is true takes effect.
     */
    public static final String UPDATE_PROGRESS_BAR = "updateSendMessageProgressBar";
    public static final String START_SENDING_MESSAGE = "startSendingMessage";
    public static final String HIDE_PROGRESS_BAR = "hideSendMessageProgressBar";

    /**
     * SIGN_ON_STATUS holds the status text, TRANSACTION_ID holds a string for the incoming message
     * dialog, and OPEN_LOGIN_ACTIVITY holds an int error code. SIGN_OUT and
     * LIVE_STREAMING_CALL_HANGUP act on their presence alone.
     */
    public static final String SIGN_ON_STATUS = "SignOn";
    public static final String SIGN_OUT = "signOut";
    public static final String OPEN_LOGIN_ACTIVITY = "openLoginActivity";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String LIVE_STREAMING_CALL_HANGUP = "liveStreamingCallHangup";
    public static final String MAIN_ACTIVITY_BROADCAST_ACTION =
            "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus";

    private final MainActivity mainActivity;
    /**
     * Set by setupProgressBar, and it stays null while the activity has no view with that id.
     */
    private MaterialProgressBar materialProgressBar;

    MainActivityBroadcastReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null && intent.getAction() != null &&
                intent.getAction().equals(MainActivityBroadcastReceiver.MAIN_ACTIVITY_BROADCAST_ACTION)) {

            String statusSignOn = intent.getExtras().getString(MainActivityBroadcastReceiver.SIGN_ON_STATUS);

            // Both handlers get the same status. A log upload status is queued by the second
            // handler whether the app is online or offline.
            displayOnlineAndSendingMessageStatus(statusSignOn);
            displayLogUploadStatus(statusSignOn);

            mainActivity.displayNotificationAlert();

            if (intent.getExtras().containsKey(MainActivityBroadcastReceiver.TRANSACTION_ID)) {
                mainActivity.launchIncomingMsgAlertDlg(intent.getExtras().getString(MainActivityBroadcastReceiver.TRANSACTION_ID));
            }
            if (intent.getExtras().containsKey(LIVE_STREAMING_CALL_HANGUP)) {
                mainActivity.checkIfOnActiveLiveStreamingCall();
            }
            if (intent.getExtras().containsKey(SIGN_OUT)) {
                mainActivity.signOut();
            }

            updateProgressBar(intent.getExtras());

            // This runs last because it may finish the activity.
            openLoginActivity(intent.getExtras());
        }
    }

    private void displayOnlineAndSendingMessageStatus(String statusSignOn) {
        if (statusSignOn == null) {
            return;
        }
        // A log-upload status does not replace "Sending message..."
        if (!(statusSignOn.startsWith("Log upload") && AppStatus.statusSignOn.equals("Sending message..."))) {
            // For example, "Log uploading..." arriving while the status is "Sending message..."
            // leaves the status unchanged. Any other text is stored, even when no snack bar
            // follows.
            AppStatus.statusSignOn = statusSignOn;
        }

        if (MainApplication.getOnlineStatus()) {

            // A status equal to the tracked snack bar message is not queued again, so repeated
            // broadcasts of one status do not stack snack bars.
            if (!AppStatus.currentSnackBarMessage.equals(statusSignOn)) {

                // When online, only these statuses queue a snack bar; any other text is stored but
                // not shown. Offline, every changed status except log upload statuses is shown in
                // the offline colour.
                switch (statusSignOn) {
                    case "Secure Messaging online":
                    case "Live Streaming online":
                        mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_online);
                        break;
                    case "Live Streaming connecting...":
                    case "Live Streaming offline":
                        mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_offline);
                        break;
                    case "Sending message...":
                        AppStatus.statusSignOn = "Sending message...";
                        mainActivity.dismissRetrySendingFailedMessageDialog();
                        mainActivity.queueSnackBar("Sending message...", -2, R.color.snack_bar_online);
                        // This is called after the status has been set to "Sending message...",
                        // because setupProgressBar shows the bar only for that status.
                        setupProgressBar();
                        break;
                    case "Message Sent":
                        AppStatus.setMessengerOnlineStatus();
                        mainActivity.queueSnackBar("Message Sent", 0, R.color.snack_bar_online);
                        break;
                }
            }
        } else {
            // Offline, duplicate statuses are still skipped, and log upload statuses are left to
            // displayLogUploadStatus.
            if (!AppStatus.currentSnackBarMessage.equals(statusSignOn) && !statusSignOn.startsWith("Log upload")) {
                mainActivity.queueSnackBar(statusSignOn, -2, R.color.snack_bar_offline);
            }
        }
        // This check comes after the snack bar step and ignores online state and duplicates, so
        // every such broadcast opens the retry dialog.
        if (statusSignOn.contains("Failed to send message")) {
            mainActivity.launchRetrySendingFailedMsgDialog(statusSignOn);
        }
    }

    private void displayLogUploadStatus(String statusSignOn) {
        if (statusSignOn == null) {
            return;
        }
        // The match must be exact, and unlike the other handler there is no duplicate check, so
        // each matching broadcast queues a snack bar.
        switch (statusSignOn) {
            case "Log uploading...":
                mainActivity.queueSnackBar(statusSignOn, -2, R.color.snack_bar_online);
                setupProgressBar();
                break;
            case "Log upload successful!":
            case "Log upload failed!":
                AppStatus.setMessengerOnlineStatus();
                mainActivity.queueSnackBar(statusSignOn, 0, R.color.snack_bar_online);
                break;
        }
    }

    private void updateProgressBar(Bundle bundle) {

        // The lookup is retried on each broadcast until the view is found. If the view is missing,
        // the extras are ignored.
        if (materialProgressBar == null) {
            setupProgressBar();
        }
        if (materialProgressBar == null) {
            return;
        }
        // Boolean and int extras that are missing read as false and 0, so a bundle with none of
        // the three flags leaves the bar as it is.
        if (bundle.getBoolean(MainActivityBroadcastReceiver.START_SENDING_MESSAGE)) {
            materialProgressBar.setVisibility(View.VISIBLE);

        } else if (bundle.getBoolean(MainActivityBroadcastReceiver.UPDATE_PROGRESS_BAR)) {
            int maxNoOfRows = bundle.getInt("noOfRows");
            int currentRow = bundle.getInt("currentRow");
            int bytesRead = bundle.getInt("bytesRead");
            int bytesTotal = bundle.getInt("contentLength");

            // each row counts for 1000 steps of progress
            int id = (int) ((bytesRead / (float) bytesTotal) * 1000) + (currentRow - 1) * 1000;

            // For example, noOfRows 3, currentRow 2, bytesRead 250 and contentLength 1000 give 250
            // + 1000 = 1250 out of a max of 3000. The float cast keeps the fraction that integer
            // division would drop to 0.
            materialProgressBar.setIndeterminate(false);
            materialProgressBar.setVisibility(View.VISIBLE);
            materialProgressBar.setMax(1000 * maxNoOfRows);
            materialProgressBar.setProgress(id);

        } else if (bundle.getBoolean(MainActivityBroadcastReceiver.HIDE_PROGRESS_BAR)) {
            // Resetting to indeterminate means a later START_SENDING_MESSAGE shows the bar without
            // a fixed progress until an update arrives.
            materialProgressBar.setIndeterminate(true);
            materialProgressBar.setVisibility(View.GONE);
        }
    }

    private void openLoginActivity(Bundle bundle) {
        if (bundle.containsKey(OPEN_LOGIN_ACTIVITY)) {
            // The int is forwarded as the "error" extra of the login intent.
            int errorCode = bundle.getInt(OPEN_LOGIN_ACTIVITY);
            if (mainActivity != null) {
                Intent loginActivityIntent = new Intent(mainActivity, LoginActivity.class);
                loginActivityIntent.putExtra("error", errorCode);
                // CLEAR_TOP removes any activities above an existing login screen in the task, and
                // finish() then closes this screen.
                loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(loginActivityIntent);
                mainActivity.finish();
            }
        }
    }

    private void setupProgressBar() {

        // The field is replaced on every call, so it holds the activity's current view, or null.
        materialProgressBar = (MaterialProgressBar) mainActivity.findViewById(R.id.downloadProgressBar);
        if (materialProgressBar == null) {
            return;
        }
        MainApplication mainApplication = (MainApplication) mainActivity.getApplication();

        // The bar stays visible only while the send executor has an active task and the status is
        // "Sending message...". For example, "Log uploading..." with nothing being sent hides it.
        if (mainApplication.getSingleThreadSendMessageExecutor().getActiveCount() == 0 || !AppStatus.statusSignOn.equals("Sending message...")) {
            materialProgressBar.setVisibility(View.GONE);
        } else {
            // A message is being sent, show the ProgressBar

            materialProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
