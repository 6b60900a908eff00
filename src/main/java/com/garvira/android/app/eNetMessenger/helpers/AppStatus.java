/*
 * Holds app-wide messenger status: fixed status texts, a shared sign-on status string, storage
 * directory paths and an idle sign-out timer, plus static helpers that put extras into an intent
 * and hand it to the broadcastManager passed in. getInstance creates one object, whose constructor
 * starts a thread that loads the default preferences and then calls setupModelClasses. That method
 * does startup on a further thread: log level, start banner, directories, user sign-in, database
 * fixes and cleanup. Paths and preferences are only set once those threads reach them, not when
 * getInstance returns.
 */
package com.garvira.android.app.eNetMessenger.helpers;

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
import android.support.v4.content.c;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.fragments.messageLog.MessageLogBroadcastReceiver;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppStatus {
    public static final String NO_INTERNET_CONNECTION = "No internet connection";
    public static final String MESSAGE_SENT = "Message Sent";
    public static final String SENDING_MESSAGE = "Sending message...";
    public static final String SECURE_MESSAGING_OFFLINE = "Secure Messaging offline";
    public static final String SECURE_MESSAGING_ONLINE = "Secure Messaging online";
    public static final String SECURE_MESSAGING_CONNECTING = "Secure Messaging connecting...";
    public static final String LIVE_STREAMING_OFFLINE = "Live Streaming offline";
    public static final String LIVE_STREAMING_ONLINE = "Live Streaming online";
    public static final String LIVE_STREAMING_CONNECTING = "Live Streaming connecting...";
    public static final String LOGS_UPLOADING = "Log uploading...";
    public static final String LOGS_UPLOAD_FINISHED = "Log upload successful!";
    public static final String LOGS_UPLOAD_FAILED = "Log upload failed!";

    /**
     * Filled by getStoragePath during startup, and set back to empty if the attachments folder can
     * be made neither under external storage nor under PHONE_STORAGE.
     */
    public static String HOME_DIRECTORY = "";
    public static String HOME_ATTACHMENTS_DIRECTORY = "";
    static String HOME_FORM_TEMPLATES_DIRECTORY = "";
    public static String HOME_TEMP_DIRECTORY = "";
    public static String CASE_ATTACHMENT_DIRECTORY = "";
    public static String HOME_LOG_DIRECTORY = "";
    /**
     * Starts as Offline. setupModelClasses sets the live streaming connecting text when
     * EnableMessenger is off, and setMessengerOnlineStatus moves it between the secure messaging
     * texts.
     */
    public static String statusSignOn = "Offline";
    public static String currentSnackBarMessage = "";
    /**
     * Only one idle timer is kept; startIdleTimer cancels the old one before it creates another.
     */
    private static CountDownTimer appIdleTimerCountdown;
    /**
     * Assigned on the constructor's thread just before setupModelClasses is called there, and
     * setupModelClasses reads it on its own thread.
     */
    private static SharedPreferences preferences;

    private static Logger gdLog = LoggerFactory.getLogger(AppStatus.class);

    private static AppStatus appStatus;

    /**
     * Returns at once; loading the preferences and all startup work finish later on background
     * threads.
     */
    private AppStatus(Context context) {
        Thread setupThread = new Thread(() -> {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            setupModelClasses(context);
        });
        setupThread.start();
    }

    /**
     * Runs on a thread named setup-model-classes, so the caller is not blocked. On Android M and
     * later it stops at once when the stored storage permission flag is false, so the directory
     * paths are never set. Otherwise the steps run in a fixed order: the log level is set before
     * the start banner is written, and all work that needs the data manager waits until the
     * application has created it.
     */
    public static void setupModelClasses(Context context) {
        Thread setupThread = new Thread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !SharedPreferencesHelper.getStoragePermission(preferences)) {
                return;
            }
            // EnableMessenger defaults to true; when it is false the status shows the live
            // streaming connecting text instead of Offline.
            if (!preferences.getBoolean("EnableMessenger", true)) {
                statusSignOn = LIVE_STREAMING_CONNECTING;
            }

            configureLogs(context);
            appStartLog();
            getStoragePath();

            User.getInstance().initializeCurrentLoggedInUser(context);

            // Wait until the application has created its data manager
            while (((MainApplication) context.getApplicationContext()).dataManager == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            DataManager dataManager = ((MainApplication) context.getApplicationContext()).dataManager;

            User.getInstance().authenticateUser(context, null, dataManager);
            MyDatabase.getSingletonInstance(context).updateSendingMessageLastStatusToDone();
            Destinations.getSingletonInstance(context).getDestinations();
            fixMessageTimeStamps(dataManager);
            new DeleteOldMessagesFromDatabase(context).deleteOutgoingMessagesFromDatabase();
            new DeleteOldMessagesFromDatabase(context).deleteIncomingMessagesFromDatabase();
            new CleanupApp(context.getApplicationContext());
        }, "setup-model-classes");
        setupThread.start();
    }

    private static void configureLogs(Context context) {
        LogBack logBack = new LogBack();
        String logLevel = "Info";
        // If reading logLevel throws a RuntimeException, for example because a non-string value is
        // stored under that key, the key is removed and the default Info level is used.
        try {
            logLevel = PreferenceManager.getDefaultSharedPreferences(context).getString("logLevel", "Info");
        } catch (RuntimeException e) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("logLevel").apply();
        }
        logBack.setRootLevel(logLevel);
    }

    private static void appStartLog() {
        // The three empty entries set this start banner apart from earlier lines in the log.
        gdLog.info("");
        gdLog.info("");
        gdLog.info("");
        gdLog.info("************ e-Bridge started");
        gdLog.info("************ App Version: {}", "7.1.0.42");
        gdLog.info("************ Device Model: {}", Build.MODEL);
        gdLog.info("************ Android SDK: {}", Build.VERSION.SDK_INT);
    }

    /**
     * Every path hangs off one app folder under external storage. Only the attachments folder
     * decides success: if it can't be made, the same layout is tried under the PHONE_STORAGE
     * environment variable, and if that also fails every path becomes empty.
     */
    private static void getStoragePath() {
        File externalStorage = Environment.getExternalStorageDirectory();
        String mPath = externalStorage.getPath();

        HOME_ATTACHMENTS_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger/files/attachments";
        HOME_FORM_TEMPLATES_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger/files/form_templates";
        HOME_TEMP_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger/files/temp";
        CASE_ATTACHMENT_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger/files/case";
        HOME_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger";
        HOME_LOG_DIRECTORY = mPath + "/Android/data/com.garvira.android.app.eNetMessenger/logs";

        if (!GdUtils.createDirectoryIfNotExists(HOME_ATTACHMENTS_DIRECTORY)) {
            //checking the phone's FLASH memory.
            if (System.getenv("PHONE_STORAGE") != null) {
                HOME_ATTACHMENTS_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger/files/attachments";
                HOME_FORM_TEMPLATES_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger/files/form_templates";
                HOME_TEMP_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger/files/temp";
                CASE_ATTACHMENT_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger/files/case";
                HOME_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger";
                HOME_LOG_DIRECTORY = System.getenv("PHONE_STORAGE") +
                        "/Android/data/com.garvira.android.app.eNetMessenger/logs";
            }
            // This second attempt also runs when PHONE_STORAGE is unset, and then it retries the
            // external storage path.
            if (!GdUtils.createDirectoryIfNotExists(HOME_ATTACHMENTS_DIRECTORY)) {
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
        // These calls run even after the reset above, then with empty or bare folder names; each
        // failure is only logged and startup goes on.
        if (!GdUtils.createDirectoryIfNotExists(HOME_TEMP_DIRECTORY)) {
            gdLog.info("Failed to create temp directory.");
        }
        if (!GdUtils.createDirectoryIfNotExists(CASE_ATTACHMENT_DIRECTORY)) {
            gdLog.info("Failed to create case attachment directory.");
        }
        if (!GdUtils.createDirectoryIfNotExists(HOME_FORM_TEMPLATES_DIRECTORY)) {
            gdLog.info("Failed to create form templates directory.");
        }
        if (!GdUtils.createDirectoryIfNotExists(HOME_LOG_DIRECTORY + "/PortSipLogs")) {
            gdLog.info("Failed to create Port Sip log directory");
        }
        if (!GdUtils.createDirectoryIfNotExists(HOME_LOG_DIRECTORY)) {
            gdLog.info("Failed to create log directory");
        }
    }

    /**
     * One-time pass guarded by a flag in the data manager. Each stored message is decrypted, each
     * of its four times is run through getLocalStatusDateTime and then getGmtFromLocalStatus, and
     * the message is encrypted again. The whole list is saved before the flag is set, so if the
     * process stops before setMessageTimeStampFixed, the next start runs the pass again.
     */
    private static void fixMessageTimeStamps(DataManager dataManager) {
        if (!dataManager.isMessageTimeStampFixed()) {
            List<EbridgeMessage> messages = dataManager.getAllMessages();
            // A null list counts as nothing to convert, so the flag is still set.
            if (messages == null) {
                dataManager.setMessageTimeStampFixed();
                return;
            }
            for (EbridgeMessage message : messages) {
                message.decryptAllFields();
                message.setSentTime(Utils.Companion.getGmtFromLocalStatus(
                        Utils.Companion.getLocalStatusDateTime(message.getSentTime())));
                message.setDeliveredTime(Utils.Companion.getGmtFromLocalStatus(
                        Utils.Companion.getLocalStatusDateTime(message.getDeliveredTime())));
                message.setOpenedTime(Utils.Companion.getGmtFromLocalStatus(
                        Utils.Companion.getLocalStatusDateTime(message.getOpenedTime())));
                message.setAcknowledgeTime(Utils.Companion.getGmtFromLocalStatus(
                        Utils.Companion.getLocalStatusDateTime(message.getAcknowledgeTime())));
                message.encryptAllFields();
            }
            dataManager.updateEbridgeMessages(messages);
            dataManager.setMessageTimeStampFixed();
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance and start setup once. Only
     * the first caller's context is used; later contexts are ignored.
     */
    public static synchronized AppStatus getInstance(Context context) {
        if (appStatus == null) {
            appStatus = new AppStatus(context);
        }
        return appStatus;
    }

    /**
     * startSending true sends startSendingMessage on the sign-on status action; false sends
     * messageAddedToDatabase on the message log action. As in every send helper here, a null
     * broadcastManager means nothing is sent.
     */
    public static void sendPendingMessageAddedToDatabaseMessage(c broadcastManager, boolean startSending) {
        if (broadcastManager != null) {
            if (startSending) {
                Intent intent = new Intent();
                intent.putExtra("startSendingMessage", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
                broadcastManager.c(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("messageAddedToDatabase", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
                broadcastManager.c(intent);
            }
        }
    }

    /**
     * Both variants carry the same progress numbers and the local id as a string. updateSend picks
     * the sign-on status action with updateSendMessageProgressBar; otherwise the message log
     * action with updateProgressBar is used.
     */
    public static void sendDisplayProgressBar(c broadcastManager, long localDatabaseId,
                                              int noOfRows, int bytesRead, int contentLength, int currentRow, boolean updateSend) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("localDatabaseId", String.valueOf(localDatabaseId));
            intent.putExtra("noOfRows", noOfRows);
            intent.putExtra("bytesRead", bytesRead);
            intent.putExtra("contentLength", contentLength);
            intent.putExtra("currentRow", currentRow);
            if (updateSend) {
                intent.putExtra("updateSendMessageProgressBar", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            } else {
                intent.putExtra("updateProgressBar", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            }
            broadcastManager.c(intent);

        }
    }

    /**
     * Mirrors sendDisplayProgressBar: hideSend picks the sign-on status action and
     * hideSendMessageProgressBar, otherwise the message log action and hideProgressBar.
     */
    public static void sendHideProgressBar(c broadcastManager, long localDatabaseId, boolean hideSend) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("localDatabaseId", String.valueOf(localDatabaseId));
            if (hideSend) {
                intent.putExtra("hideSendMessageProgressBar", true);
                intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            } else {
                intent.putExtra("hideProgressBar", true);
                intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            }

            broadcastManager.c(intent);
        }
    }

    /**
     * While a message is sending, the status is left unchanged. Otherwise online sets the online
     * text, and offline sets the offline text unless the status is the connecting text. For
     * example, a connecting status stays connecting while offline.
     */
    public static void setMessengerOnlineStatus() {
        if (!statusSignOn.equals(SENDING_MESSAGE)) {
            if (MainApplication.getOnlineStatus()) {
                statusSignOn = SECURE_MESSAGING_ONLINE;
            } else if (!statusSignOn.equals(SECURE_MESSAGING_CONNECTING)) {
                statusSignOn = SECURE_MESSAGING_OFFLINE;
            }
        }
    }

    public static void sendMessageLogBroadcastMessage(c broadcastManager, String transactionId) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            intent.putExtra("refreshMessage", transactionId);
            intent.setAction(MessageLogBroadcastReceiver.MESSAGE_LOG_BROADCAST_ACTION);
            broadcastManager.c(intent);
        }
    }

    public static void sendMessageDownloadedBroadcastMessage(c broadcastManager, String transactionId) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("transactionId", transactionId);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            broadcastManager.c(intent);
        }
    }

    /**
     * Direction 0 logs the recipient device and any other value logs the sender. The transaction
     * id prefix is added only when the id is not empty, and both lines are written at debug level.
     */
    public static void messageToLog(GDEnetMsg msg) {
        gdLog.debug("Details:");
        String details = "";
        if (!GdUtils.isEmpty(msg.getTransactionId())) {
            details = "TransactionID: " + msg.getTransactionId() + ". ";
        }
        if (msg.getDirection() == 0) {
            details += "Recipient : " + msg.getReceiverDeviceName() + "(" + msg.getReceiverDeviceId() + ")";
        } else {
            details += "Sender : " + msg.getSenderDeviceName() + "(" + msg.getSenderDeviceId() + ")";
        }
        gdLog.debug(details);
    }

    public static void sendSignOnBroadcastMessage(c broadcastManager, String signOnStatus) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra("SignOn", signOnStatus);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            broadcastManager.c(intent);
        }
    }


    /**
     * Checks the active network first; if that is missing or not connected, it scans all networks
     * and returns true if any one is connected. A null context, a missing service or any exception
     * gives false.
     */
    public static boolean isNetworkConnectionAvailable(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
                return true;

            Network[] networks = cm.getAllNetworks();
            boolean isConnected = false;
            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                isConnected = isConnected || (networkInfo != null && networkInfo.isConnected());
            }
            return isConnected;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Each call restarts the timer. Nothing is scheduled when the sign-out interval is 0 or less,
     * or when the app lock status is set. The interval is in minutes: 5 gives 5 * 60000 = 300000
     * ms, used as both the total time and the tick interval, and onTick is empty.
     */
    public static void startIdleTimer(Context context) {
        if (appIdleTimerCountdown != null) appIdleTimerCountdown.cancel();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) <= 0) {
            return;
        }

        if (SharedPreferencesHelper.getSecureMessageAppLockStatus(sharedPreferences)) {
            return;
        }

        appIdleTimerCountdown = new CountDownTimer(SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) * 60000,
                SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) * 60000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The interval is read again at expiry, so setting it to 0 while the timer runs
                // skips the sign-out. When it is still positive, the sign-out status is saved and
                // an intent with extra signOut=1 is sent on the sign-on status action.
                if (SharedPreferencesHelper.getSecureMessageSignOutTimeoutInterval(sharedPreferences) > 0) {
                    if (SharedPreferencesHelper.saveSecureMessageSignOutStatus(sharedPreferences, true)) {
                        gdLog.error("Failed to commit app lock status.");
                    }

                    sendBroadcastMessageToMainActivity(c.r(context.getApplicationContext()), "signOut", 1);

                    appIdleTimerCountdown.cancel();
                }
            }
        }.start();
    }

    /**
     * The action string becomes the extra key and id its integer value, always sent on the sign-on
     * status action.
     */
    public static void sendBroadcastMessageToMainActivity(c broadcastManager, String action, int id) {
        if (broadcastManager != null) {
            Intent intent = new Intent();
            intent.putExtra(action, id);
            intent.setAction("com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus");
            broadcastManager.c(intent);
        }
    }
}
