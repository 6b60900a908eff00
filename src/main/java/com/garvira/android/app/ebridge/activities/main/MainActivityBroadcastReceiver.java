/*
 * Turns status broadcasts for the main screen into actions on the owning MainActivity. These
 * include status snackbars, a send-message progress bar, incoming-message alerts, call checks,
 * sign-out and a switch to the login screen. onReceive acts on a single action and passes the same
 * extras bundle through its handlers in a fixed order. The latest sign-on text is stored in the
 * shared AppStatus.statusSignOn, which setupProgressBar reads to decide whether the bar shows. The
 * progress bar view is looked up lazily and kept in a field.
 */
package com.garvira.android.app.ebridge.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.google.android.material.snackbar.Snackbar;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * The only action onReceive handles; broadcasts with any other action do nothing.
     */
    public static final String MAIN_ACTIVITY_BROADCAST_ACTION = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus";
    public static final String TRANSACTION_ID = "transactionId";
    public static final String OPEN_LOGIN_ACTIVITY = "openLoginActivity";
    public static final String LIVE_STREAMING_CALL_HANGUP = "liveStreamingCallHangup";
    public static final String SIGN_OUT = "signOut";
    public static final String START_SENDING_MESSAGE = "startSendingMessage";
    public static final String UPDATE_PROGRESS_BAR = "updateSendMessageProgressBar";
    public static final String HIDE_PROGRESS_BAR = "hideSendMessageProgressBar";
    /**
     * Extras key for the status text that both display methods read.
     */
    public static final String SIGN_ON_STATUS = "SignOn";

    private final MainActivity mainActivity;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Null until setupProgressBar finds R.id.downloadProgressBar in the activity layout, and null
     * again whenever that lookup fails.
     */
    private MaterialProgressBar materialProgressBar;

    MainActivityBroadcastReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast with the right action but no extras is dropped, so senders must attach at
        // least one extra.
        if (intent.getExtras() == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case MAIN_ACTIVITY_BROADCAST_ACTION:
                // Null when the SignOn extra is absent; both display methods then return at once,
                // while the remaining extras below are still handled.
                String signOnStatus = intent.getExtras().getString(SIGN_ON_STATUS);
                displayOnlineAndSendingMessageStatus(signOnStatus);
                displayLogUploadStatus(signOnStatus);

                // Runs on every matching broadcast, whatever extras it carries.
                mainActivity.displayNotificationAlert();
                if (intent.getExtras().containsKey(TRANSACTION_ID)) {
                    mainActivity.launchIncomingMsgAlertDlg(intent.getExtras().getString(TRANSACTION_ID));
                }
                if (intent.getExtras().containsKey(LIVE_STREAMING_CALL_HANGUP)) {
                    mainActivity.checkIfOnActiveLiveStreamingCall();
                }
                if (intent.getExtras().containsKey(SIGN_OUT)) {
                    mainActivity.signOut();
                }
                // These two run last, so the activity switches to login and finishes only after
                // status, alerts and sign-out have been handled.
                updateProgressBar(intent.getExtras());
                openLoginActivity(intent.getExtras());
                break;
        }
    }

    private void displayOnlineAndSendingMessageStatus(String signOnStatus) {

        if (signOnStatus == null) {
            return;
        }

        // Save the current sign on status; a log-upload status does not replace "Sending message..."
        if (!(signOnStatus.startsWith("Log upload") && AppStatus.statusSignOn.equals("Sending message..."))) {
            // For example, "Log uploading..." arriving while the status is "Sending message..."
            // leaves it unchanged, so setupProgressBar still sees a send in progress.
            AppStatus.statusSignOn = signOnStatus;
        }

        // Send sign on status to SnackBar
        if (MainApplication.Companion.getOnlineStatus()) {
            // A status equal to the snackbar text already recorded is not queued again.
            if (!AppStatus.currentSnackBarMessage.equals(signOnStatus)) {
                switch (signOnStatus) {
                    case "Secure Messaging online":
                    case "Live Streaming online":
                        mainActivity.queueSnackBar(signOnStatus, Snackbar.LENGTH_LONG, R.color.snack_bar_online);
                    // Statuses not listed, including the log-upload texts, queue nothing here;
                    // displayLogUploadStatus shows those.
                    default:
                        break;
                    case "Sending message...":
                        AppStatus.statusSignOn = "Sending message...";
                        mainActivity.dismissRetrySendingFailedMessageDialog();
                        mainActivity.queueSnackBar("Sending message...", Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_online);
                        // Runs after the status has become "Sending message...", so the bar shows
                        // if the send executor has an active task.
                        setupProgressBar();
                        break;
                    case "Live Streaming connecting...":
                    case "Live Streaming offline":
                        mainActivity.queueSnackBar(signOnStatus, Snackbar.LENGTH_LONG, R.color.snack_bar_offline);
                        break;
                    case "Message Sent":
                        AppStatus.setMessengerOnlineStatus();
                        mainActivity.queueSnackBar("Message Sent", Snackbar.LENGTH_LONG, R.color.snack_bar_online);
                        break;
                }
            }
        } else {
            // When offline, any new status text is shown indefinitely in the offline colour.
            if (!AppStatus.currentSnackBarMessage.equals(signOnStatus)) {
                // Display SnackBar Offline Status
                mainActivity.queueSnackBar(signOnStatus, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
            }
        }
        // Checked online or offline, and even when the snackbar text repeats, so each failure
        // broadcast opens the retry dialog.
        if (signOnStatus.contains("Failed to send message")) {
            mainActivity.launchRetrySendingFailedMsgDialog(signOnStatus);
        }
    }

    /**
     * A second pass over the same status that handles only the three log-upload texts; anything
     * else falls out of the switch.
     */
    private void displayLogUploadStatus(String signOnStatus) {

        if (signOnStatus == null) {
            return;
        }

        switch (signOnStatus) {
            // The progress bar set up here becomes visible only while a message send is active,
            // not for the log upload itself.
            case "Log uploading...":
                mainActivity.queueSnackBar(signOnStatus, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_online);
                setupProgressBar();
                break;

            case "Log upload successful!":
            case "Log upload failed!":
                AppStatus.setMessengerOnlineStatus();
                mainActivity.queueSnackBar(signOnStatus, Snackbar.LENGTH_LONG, R.color.snack_bar_online);
        }
    }

    /**
     * Only the first true flag among start, update and hide takes effect; a bundle with none of
     * them leaves the bar as it is.
     */
    private void updateProgressBar(Bundle extras) {
        if (materialProgressBar == null) {
            setupProgressBar();
        }
        if (materialProgressBar == null) {
            return;
        }
        int totalBytesRead = 0;

        if (extras.getBoolean(START_SENDING_MESSAGE)) {
            materialProgressBar.setVisibility(View.VISIBLE);
        } else if (extras.getBoolean(UPDATE_PROGRESS_BAR)) {
            int contentLength = extras.getInt("contentLength");
            int noOfRows = extras.getInt("noOfRows");
            int currRow = extras.getInt("currentRow");
            int bytesRead = extras.getInt("bytesRead");

            // Each row is worth 1000 units out of noOfRows * 1000, with currentRow counted from 1.
            // For example, 3 rows, row 2 and 250 of 1000 bytes gives 1000 + 250 = 1250 of 3000. A
            // contentLength of 0 makes the float division infinite, or NaN when bytesRead is also
            // 0, and the int cast turns these into Integer.MAX_VALUE or 0.
            totalBytesRead = (currRow-1) * 1000 + (int) ((((float) bytesRead / contentLength)) * 1000);

            // Leaves indeterminate mode before max and progress are set, so the values are shown
            // as a fill.
            materialProgressBar.setIndeterminate(false);
            materialProgressBar.setVisibility(View.VISIBLE);
            materialProgressBar.setMax(noOfRows *1000);
            materialProgressBar.setProgress(totalBytesRead);
        } else if (extras.getBoolean(HIDE_PROGRESS_BAR)) {
            // Restores indeterminate mode, so the next start shows an indeterminate bar until the
            // first update arrives.
            materialProgressBar.setIndeterminate(true);
            materialProgressBar.setVisibility(View.GONE);
        }
    }

    private void openLoginActivity(Bundle extras) {
        if (extras.containsKey(OPEN_LOGIN_ACTIVITY)) {
            // getInt returns 0 if the value stored under this key is not an int; the value is
            // passed to the login screen as the "error" extra.
            int alertType = extras.getInt(OPEN_LOGIN_ACTIVITY);
            if (mainActivity != null) {
                gdLog.info("Received intent to open login activity");
                Intent loginActivityIntent = new Intent(mainActivity, LoginActivity.class);
                loginActivityIntent.putExtra("error", alertType);
                // Clears activities above any existing login instance, and finish then closes this
                // screen.
                loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(loginActivityIntent);
                mainActivity.finish();
            }
        }
    }

    /**
     * Looks the view up again on every call and replaces the cached field.
     */
    private void setupProgressBar() {

        materialProgressBar = mainActivity.findViewById(R.id.downloadProgressBar);
        if (materialProgressBar == null) return;

        // Visible only when the single-thread send executor reports at least one active task and
        // the stored status is exactly "Sending message..."; otherwise the bar is hidden.
        if (((MainApplication) mainActivity.getApplication()).getSingleThreadSendMessageExecutor().getActiveCount() != 0 &&
                AppStatus.statusSignOn.equals("Sending message...")) {
            materialProgressBar.setVisibility(View.VISIBLE);
        } else {
            materialProgressBar.setVisibility(View.GONE);
        }
    }
}
