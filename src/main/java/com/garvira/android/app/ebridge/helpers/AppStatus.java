/*
 * Holds app-wide status text, storage paths and an idle sign-out timer in static state, and sends
 * local broadcast intents to the UI. getInstance creates the single object once, and its
 * constructor starts setupModelClasses. That method runs startup on a background thread in a fixed
 * order: permission check, log level, start banner, storage paths, sign-on, database work,
 * destination load, old-message deletion, then cleanup. Each broadcast helper builds an Intent
 * with extras and an action string and passes it to the given manager's f, and sends nothing when
 * the manager is null.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.g.a.a_2;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.fragments.messageLog.MessageLogBroadcastReceiver;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppStatus
{
    public static final String SENDING_MESSAGE = "Sending message...";
    public static final String MESSAGE_SENT = "Message Sent";
    public static final String LIVE_STREAMING_CONNECTING = "Live Streaming connecting...";
    public static final String LIVE_STREAMING_ONLINE = "Live Streaming online";
    public static final String LIVE_STREAMING_OFFLINE = "Live Streaming offline";
    public static final String SECURE_MESSAGING_CONNECTING = "Secure Messaging connecting...";
    public static final String SECURE_MESSAGING_ONLINE = "Secure Messaging online";
    public static final String SECURE_MESSAGING_OFFLINE = "Secure Messaging offline";
    public static final String LOGS_UPLOADING = "Log uploading...";
    public static final String LOGS_UPLOAD_FAILED = "Log upload failed!";
    public static final String LOGS_UPLOAD_FINISHED = "Log upload successful!";
    public static final String NO_INTERNET_CONNECTION = "No internet connection";
    /**
     * These paths start empty and are filled by getStoragePath during setup. They go back to empty
     * if the attachments directory can't be created on either storage root, so callers may see
     * empty strings.
     */
    public static String HOME_ATTACHMENTS_DIRECTORY = "";
    public static String HOME_FORM_TEMPLATES_DIRECTORY = "";
    public static String HOME_TEMP_DIRECTORY = "";
    public static String CASE_ATTACHMENT_DIRECTORY = "";
    public static String HOME_DIRECTORY = "";
    public static String HOME_LOG_DIRECTORY = "";
    /**
     * Starts as "Offline", which matches none of the status constants above. setupModelClasses and
     * setMessengerOnlineStatus replace it.
     */
    public static String statusSignOn = "Offline";
    /**
     * Set once by getInstance and never cleared, so the context passed on the first call is the
     * one setup uses.
     */
    private static AppStatus appStatus = null;
    public static String currentSnackBarMessage = "";
    /**
     * The running idle countdown. startIdleTimer cancels it before replacing it, so at most one
     * countdown set up through this field is active.
     */
    private static CountDownTimer appIdleTimerCountdown = null;

    /**
     * The constructor starts a thread that starts yet another named thread, so getInstance returns
     * before any setup step has finished.
     */
    private AppStatus(Context context) {

        new Thread(() -> setupModelClasses(context)).start();
    }

    /**
     * Public and unguarded, so every direct call starts another complete setup run, in addition to
     * the one started by the constructor.
     */
    public static void setupModelClasses(Context context) {
        new Thread(() -> {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // On Android 6.0 (API 23) and newer, setup stops here unless the stored
            // storage-permission flag is set. The paths then stay empty, and sign-on and database
            // work are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SharedPreferencesHelper.getStoragePermission(sharedPreferences)) {
                return; // Cannot proceed without storage permission
            }

            // The messenger is treated as enabled by default. Only when it is turned off does the
            // status text begin as the live-streaming connecting message.
            if (!sharedPreferences.getBoolean("EnableMessenger", true)) {
                AppStatus.statusSignOn = LIVE_STREAMING_CONNECTING;
            }

            // The log level is set before the start banner is written, so the banner is filtered
            // by the stored level. The storage paths are computed before sign-on and database work
            // begin.
            AppStatus.configureLogs(context);
            AppStatus.appStartLog();
            AppStatus.getStoragePath();

            DataManager dataManager = ((MainApplication) context.getApplicationContext()).getDataManager();

            // Both casts assume the application context is a MainApplication and throw
            // ClassCastException otherwise.
            MainApplication mainApp = (MainApplication) context.getApplicationContext();
            mainApp.getSignOnManager().authenticateAsync(null, false, null, false);

            MyDatabase.getSingletonInstance(context).updateSendingMessageLastStatusToDone();

            Destinations destinations = Destinations.getSingletonInstance(context);
            destinations.getDestinations();

            // Runs after the destinations call, on the same setup thread.
            AppStatus.fixMessageTimeStamps(dataManager);

            // Outgoing messages are deleted before incoming ones, each through a new
            // DeleteOldMessagesFromDatabase.
            new DeleteOldMessagesFromDatabase(context).deleteOutgoingMessagesFromDatabase();
            new DeleteOldMessagesFromDatabase(context).deleteIncomingMessagesFromDatabase();

            // Perform cleanup on the application
            new CleanupApp(context.getApplicationContext());

        }, "setup-model-classes").start();
    }

    private static Logger gdLog = LoggerFactory.getLogger(AppStatus.class);

    /**
     * Reads the logLevel preference, which defaults to Info. If that read throws a
     * RuntimeException, such as a ClassCastException when the key holds a non-string value, the
     * key is removed so later reads get the default, and Info is applied for this run.
     */
    public static void configureLogs(Context context) {
        LogBack logBack = new LogBack();

        String logLevel = "Info";

        try {
            logLevel = PreferenceManager.getDefaultSharedPreferences(context).getString("logLevel", "Info");
        } catch (RuntimeException e) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("logLevel").apply();
        }
        logBack.setRootLevel(logLevel);
    }

    /**
     * Three blank lines set each launch apart in the log before the app version, device model and
     * SDK level are written.
     */
    private static void appStartLog() {
        gdLog.info("");
        gdLog.info("");
        gdLog.info("");
        gdLog.info("************ e-Bridge started");
        gdLog.info("************ App Version: {}", "8.2.0.24");
        gdLog.info("************ Device Model: {}", Build.MODEL);
        gdLog.info("************ Android SDK: {}", Build.VERSION.SDK_INT);
    }

    private static final String PHONE_STORAGE = "PHONE_STORAGE";

    /**
     * Builds every directory path under the external storage root. Only the result of creating the
     * attachments directory decides whether to fall back. The other directories are then created
     * one by one, and each failure is only logged.
     */
    private static void getStoragePath() {
        File path = Environment.getExternalStorageDirectory();
        HOME_ATTACHMENTS_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger/files/attachments";
        HOME_FORM_TEMPLATES_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger/files/form_templates";
        HOME_TEMP_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger/files/temp";
        CASE_ATTACHMENT_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger/files/case";
        HOME_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger";
        HOME_LOG_DIRECTORY = path.getPath() + "/Android/data/com.garvira.android.app.eNetMessenger/logs";

        boolean isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_ATTACHMENTS_DIRECTORY);
        if (!isCreateDirectorySuccess) {
            // With PHONE_STORAGE set, all six paths move under that root. Without it, the retry
            // below uses the same paths again.
            if (System.getenv(PHONE_STORAGE) != null) {
                HOME_ATTACHMENTS_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger/files/attachments";
                HOME_FORM_TEMPLATES_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger/files/form_templates";
                HOME_TEMP_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger/files/temp";
                CASE_ATTACHMENT_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger/files/case";
                HOME_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger";
                HOME_LOG_DIRECTORY = System.getenv(PHONE_STORAGE) + "/Android/data/com.garvira.android.app.eNetMessenger/logs";
            }

            isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_ATTACHMENTS_DIRECTORY);
            // If the retry also fails, every path is blanked, so the later creation calls get
            // empty or bare relative paths.
            if (!isCreateDirectorySuccess) {
                gdLog.info("Failed to create e-Bridge directories!");
                HOME_DIRECTORY = "";
                HOME_ATTACHMENTS_DIRECTORY = "";
                HOME_FORM_TEMPLATES_DIRECTORY = "";
                HOME_TEMP_DIRECTORY = "";
                CASE_ATTACHMENT_DIRECTORY = "";
                HOME_LOG_DIRECTORY = "";
                gdLog.info("Failed to create Inbox folder.");
            }
        }

        isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_TEMP_DIRECTORY);
        if (!isCreateDirectorySuccess) {
            gdLog.info("Failed to create temp directory.");
        }

        isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(CASE_ATTACHMENT_DIRECTORY);
        if (!isCreateDirectorySuccess) {
            gdLog.info("Failed to create case attachment directory.");
        }

        isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_FORM_TEMPLATES_DIRECTORY);
        if (!isCreateDirectorySuccess) {
            gdLog.info("Failed to create form templates directory.");
        }

        // The PortSipLogs subdirectory is requested before HOME_LOG_DIRECTORY itself, and each
        // result is logged on its own.
        isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_LOG_DIRECTORY + "/PortSipLogs");
        if (!isCreateDirectorySuccess) {
            gdLog.info("Failed to create Port Sip log directory");
        }

        isCreateDirectorySuccess = GdUtils.createDirectoryIfNotExists(HOME_LOG_DIRECTORY);
        if (!isCreateDirectorySuccess) {
            gdLog.info("Failed to create log directory");
        }
    }

    /**
     * Does nothing once the data manager reports its timestamp-fixed flag as set, and sets that
     * flag at the end. A null message list sets the flag with no conversion. For each message, the
     * four time fields are rewritten from local status time to GMT between the decryptAllFields
     * and encryptAllFields calls. The whole list is then saved in one update.
     */
    private static void fixMessageTimeStamps(DataManager dataManager) {
        if (!dataManager.isMessageTimeStampFixed()) {
            List<EbridgeMessage> messages = dataManager.getAllMessages();

            if (messages == null)  {
                dataManager.setMessageTimeStampFixed();
                return;
            }

            for (EbridgeMessage ebridgeMessage : messages) {
                ebridgeMessage.decryptAllFields();
                ebridgeMessage.setSentTime(Utils.Companion.getGmtFromLocalStatus(Utils.Companion.getLocalStatusDateTime(ebridgeMessage.getSentTime())));
                ebridgeMessage.setDeliveredTime(Utils.Companion.getGmtFromLocalStatus(Utils.Companion.getLocalStatusDateTime(ebridgeMessage.getDeliveredTime())));
                ebridgeMessage.setOpenedTime(Utils.Companion.getGmtFromLocalStatus(Utils.Companion.getLocalStatusDateTime(ebridgeMessage.getOpenedTime())));
                ebridgeMessage.setAcknowledgeTime(Utils.Companion.getGmtFromLocalStatus(Utils.Companion.getLocalStatusDateTime(ebridgeMessage.getAcknowledgeTime())));
                ebridgeMessage.encryptAllFields();
            }

            dataManager.updateEbridgeMessages(messages);

            dataManager.setMessageTimeStampFixed();
        }
    }

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public synchronized static AppStatus getInstance(Context context) {
        if (appStatus == null) {
            appStatus = new AppStatus(context);
        }
        return appStatus;
    }

    /**
     * When startSending is true, the intent gets the startSendingMessage extra and the
     * SignOnStatus action. Otherwise it gets the messageAddedToDatabase extra and the message-log
     * action.
     */
    public static void sendPendingMessageAddedToDatabaseMessage(a_2 localBroadcastManager, boolean startSending) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();

            if (startSending) {
                intent.putExtra("startSendingMessage", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            } else {
                intent.putExtra("messageAddedToDatabase", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            }

            localBroadcastManager.f(intent);
        }
    }

    /**
     * The extra keys don't follow the parameter names: bytes goes under noOfRows, totalSize under
     * bytesRead, totalNoOfFiles under contentLength and currentAttachment under currentRow. The
     * database id is sent as a string. sendMessageFailed picks between the SignOnStatus and
     * message-log actions.
     */
    public static void sendDisplayProgressBar(a_2 localBroadcastManager, long localDatabaseId, int bytes, int totalSize, int totalNoOfFiles, int currentAttachment, boolean sendMessageFailed) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("localDatabaseId", String.valueOf(localDatabaseId));
            intent.putExtra("noOfRows", bytes);
            intent.putExtra("bytesRead", totalSize);
            intent.putExtra("contentLength", totalNoOfFiles);
            intent.putExtra("currentRow", currentAttachment);

            if (sendMessageFailed) {
                intent.putExtra("updateSendMessageProgressBar", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            } else {
                intent.putExtra("updateProgressBar", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            }

            localBroadcastManager.f(intent);
        }
    }

    /**
     * Routed the same way as sendDisplayProgressBar. Only the database id string and one hide flag
     * are carried.
     */
    public static void sendHideProgressBar(a_2 localBroadcastManager, long localDatabaseId, boolean sendMessageFailed) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("localDatabaseId", String.valueOf(localDatabaseId));

            if (sendMessageFailed) {
                intent.putExtra("hideSendMessageProgressBar", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            } else {
                intent.putExtra("hideProgressBar", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            }

            localBroadcastManager.f(intent);
        }
    }

    /**
     * Leaves statusSignOn as it is while it reads SENDING_MESSAGE. Otherwise, online sets
     * SECURE_MESSAGING_ONLINE. Offline sets SECURE_MESSAGING_OFFLINE unless the text is
     * SECURE_MESSAGING_CONNECTING, which is kept so a connection in progress isn't shown as
     * offline.
     */
    public static void setMessengerOnlineStatus() {
        if (!statusSignOn.equals(AppStatus.SENDING_MESSAGE)) {
            if (MainApplication.Companion.getOnlineStatus()) {
                AppStatus.statusSignOn = AppStatus.SECURE_MESSAGING_ONLINE;
            } else {
                if (!AppStatus.statusSignOn.equals(AppStatus.SECURE_MESSAGING_CONNECTING)) {
                    AppStatus.statusSignOn = AppStatus.SECURE_MESSAGING_OFFLINE;
                }
            }
        }
    }

    /**
     * The size text travels under the refreshMessage key, next to a refresh flag, on the
     * message-log action.
     */
    public static void sendMessageLogBroadcastMessage(a_2 localBroadcastManager, String size) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            intent.putExtra("refreshMessage", size);
            intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            localBroadcastManager.f(intent);
        }
    }

    /**
     * The loginTime value is sent under the transactionId key on the SignOnStatus action.
     */
    public static void sendMessageDownloadedBroadcastMessage(a_2 localBroadcastManager, String loginTime) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("transactionId", loginTime);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            localBroadcastManager.f(intent);
        }
    }

    /**
     * The status text travels under the SignOn key on the SignOnStatus action.
     */
    public static void sendSignOnBroadcastMessage(a_2 localBroadcastManager, String status) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("SignOn", status);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            localBroadcastManager.f(intent);
        }
    }

    // User Activity Idle checks and device connectivity testing
    public static boolean isNetworkConnectionAvailable(Context ctx) {
        boolean connected;
        // A null context, a missing ConnectivityManager or any exception gives false. The active
        // network is checked first. If it is absent or not connected, every network from
        // getAllNetworks is checked, and the result is true when any one reports connected.
        if (ctx == null) {
            return false;
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                if (cm == null) {
                    return false;
                }
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    return true;
                } else {
                    Network[] allNetworks = cm.getAllNetworks();
                    int networkCount = allNetworks.length;
                    connected = false;

                    for (int index = 0; index < networkCount; ++index) {
                        Network network = allNetworks[index];
                        NetworkInfo networkInfo = cm.getNetworkInfo(network);
                        // Once connected is true it stays true. The loop still visits and queries
                        // every network.
                        connected = connected || networkInfo != null && networkInfo.isConnected();
                    }

                    return connected;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Cancels any earlier countdown first. A timeout interval of zero or less, or a set app lock
     * status, leaves no timer running.
     */
    public static void startIdleTimer(Context ctx) {
        if (appIdleTimerCountdown != null) {
            appIdleTimerCountdown.cancel();
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) > 0) {
            if (SharedPreferencesHelper.getSecureMessageAppLockStatus(sharedPreferences)) {
                return;
            }

            // The interval is multiplied by 60000 ms, so it counts minutes: 5 gives 300000 ms. The
            // tick interval equals the full duration, and onTick does nothing.
            appIdleTimerCountdown = new CountDownTimer((SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences)) * 60000,
                    (SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences)) * 60000) {
                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    // The interval is checked again at expiry, so a timeout set to zero in the
                    // meantime skips the sign-out.
                    if (SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) > 0) {
                        if (SharedPreferencesHelper.saveSecureMessageSignOutStatus(sharedPreferences, true)) {
                            gdLog.error("Failed to commit app lock status.");
                        }

                        // Signs out by sending the signOut extra with value 1 to the main
                        // activity's SignOnStatus receiver.
                        sendBroadcastMessageToMainActivity(a_2.s(ctx.getApplicationContext()), "signOut", 1);
                        appIdleTimerCountdown.cancel();
                    }
                }
            }.start();
        }
    }

    /**
     * Puts one int extra under the given key and always uses the SignOnStatus action.
     */
    public static void sendBroadcastMessageToMainActivity(a_2 localBroadcastManager, String logType, int logMessage) {
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra(logType, logMessage);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            localBroadcastManager.f(intent);
        }
    }
}
