/*
 * Handles GCM intents on the IntentService worker thread, either storing and forwarding a changed
 * registration ID, re-registering when the service was unavailable, logging send errors and
 * deletions, or turning a pushed message into an inbox-style notification. For a message push,
 * onHandleIntent sets the shared fields transactionId, thisIsReminder, prefs and extras, then
 * calls getNotificationText. That method collects the lines and priority and calls
 * buildNotification, which fills mBuilder. If alerts are enabled, sendNotification then posts
 * mBuilder. Every intent ends by releasing the wake lock taken by GcmBroadcastReceiver.
 */
package com.garvira.android.app.eNetMessenger.view.gcm;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the Push Notification.
 */
public class GcmIntentService extends IntentService {
    public static final String TAG = "Push Notification";
    /**
     * Transaction of the current push, decrypted when possible; reused as the click target when
     * the notification shows one new message.
     */
    String transactionId;
    /**
     * Assigned in onHandleIntent before getNotificationText reads the "alerts" preference from it.
     */
    SharedPreferences prefs;
    /**
     * True when the pushed transaction already has a row in the message database, so the push
     * repeats a known message instead of adding one.
     */
    Boolean thisIsReminder = false;
    private Bundle extras;
    /**
     * Filled by buildNotification and posted by sendNotification, so buildNotification must run
     * first.
     */
    private NotificationCompat.Builder mBuilder;
    private eNetMessengerApp _eNetMessengerApp;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Kept in a field because getNotificationText later reads the wake lock id from these
        // extras.
        extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        // The service runs inside the app process, so the Application object can be cast to the
        // app class for its database, log and registration state.
        _eNetMessengerApp = (eNetMessengerApp) getApplication();
        String regID = intent.getStringExtra("registration_id");
        // Intents without extras are not handled; they only fall through to the wake lock release.
        if (!extras.isEmpty()) {
            /** Receive new Registration ID if not already hold */
            if (regID != null) {
                // Only a non-blank ID that differs from the one held is stored and sent on, so
                // repeated deliveries of the same ID cause no server call.
                if(!regID.equals(_eNetMessengerApp.getRegistrationId()) && !regID.trim().equals("")) {
                    Log.d(TAG, "Old Registration ID: " + _eNetMessengerApp.getRegistrationId());
                    _eNetMessengerApp.setRegistrationId(regID);
                    /** Send new Registration ID to the eNM server, if other than old one (ex.: first registration) */
                    _eNetMessengerApp.sendRegistrationIdToServer();
                    Log.d(TAG, "New Registration ID: " + regID);
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Registration ID updated to the server");
                }
            } else {
                /** Server could not be reached */
                if ("SERVICE_NOT_AVAILABLE".equals(intent.getStringExtra("error"))){
                    // Recovery is tried only while a network connection exists. The heartbeat
                    // broadcasts come first, then a blocking re-registration that is allowed here
                    // because onHandleIntent runs off the main thread.
                    if (_eNetMessengerApp.haveNetworkConnection()){
                        sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
                        sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
                        try {
                            gcm.register(RegisterNotificationId.SENDER_ID);
                        } catch (Exception e){
                            // A failed re-registration is only logged; the intent still completes
                            // normally.
                            _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Re-registering Failed: " + e.getMessage());
                        }
                    }
                    // check if a message send failed
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    Log.d(TAG, "Send error: " + extras.toString());
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Send error: " + extras.toString());
                    // Messages were deleted on the GCM server
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    /** GCM deleted the message publication */
                    Log.d(TAG, "Deleted messages on server: " +	extras.toString());
                    _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Deleted messages on server: " + extras.toString());
                    /** the Message push from eNM server */
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    /** Sign on again */
                    _eNetMessengerApp.ReSignOn();
                    // Any exception in the message path is caught below, so a bad payload yields
                    // no notification but still reaches the wake lock release.
                    try {
                        /** Count the messages already stored for the notification */
                        Cursor countCursor = _eNetMessengerApp.getMsgDBInstance().fetchMessagesForNotification();
                        // Rows already waiting for notification; the cursor is closed at once
                        // because only the count is needed here.
                        int numberOfMessages = countCursor.getCount();
                        countCursor.close();
                        try {
                            // If decryption throws, the raw extra is used as the transaction id.
                            transactionId = Crypto.getSingletonInstance().decrypt(intent.getStringExtra("transactionId"),
                                    Crypto.getSingletonInstance().getEncryptionKey());
                        } catch (Exception e) {
                            transactionId = intent.getStringExtra("transactionId");
                        }
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Encrypted text: " + intent.getStringExtra("transactionId"), true);
                        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Decrypted text: " + transactionId, true);
                        Crypto.getSingletonInstance().decrypt("zbo2ZEPIRM4cI3ZAFNfRew==", Crypto.getSingletonInstance().getEncryptionKey());
                        // Must be set before getNotificationText, which reads the "alerts"
                        // preference from it.
                        prefs = PreferenceManager.getDefaultSharedPreferences(_eNetMessengerApp);
                        /** A message already in the DB is a reminder, otherwise it is counted as new */
                        Cursor incomingCursor = _eNetMessengerApp.getMsgDBInstance().fetchIncomingMessage(transactionId);
                        // Exactly one stored row for the transaction marks a reminder. Otherwise
                        // the push adds one line, so with 2 stored rows numberOfMessages becomes
                        // 3.
                        if (incomingCursor.getCount() == 1) {
                            thisIsReminder = true;
                        } else {
                            thisIsReminder = false;
                            numberOfMessages++;
                        }
                        incomingCursor.close();
                        getNotificationText(numberOfMessages, intent.getStringExtra("payloadFrom"),
                                intent.getStringExtra("payloadSubject"), intent.getStringExtra("priority"));
                        Log.i(TAG, "Received: " + extras.toString());
                    } catch (Exception e) {
                        Log.d(TAG, String.valueOf(e.getMessage()));
                    }
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Issued on receiving eNetwork eNetMessage
     */
    private void getNotificationText(int numberOfMessages, String payloadFrom, String payloadSubject, String priority) {
        // Stays "Default" unless exactly one message is shown; then it becomes the push
        // transaction or the stored row's _id.
        String tranId = "Default";
        int notificationFromColor;
        // The sender color is dark gray from API 21 on and white on older versions.
        if (Build.VERSION.SDK_INT >= 21) notificationFromColor = Color.DKGRAY;
        else notificationFromColor = Color.WHITE;
        if(numberOfMessages != 0){
            Cursor msgCursor = _eNetMessengerApp.getMsgDBInstance().fetchMessagesForNotification();
            SpannableString[] payload = new SpannableString[numberOfMessages];
            // The cursor is positioned only when stored rows will be read. A single new message is
            // built from the push alone.
            if (msgCursor != null && (numberOfMessages > 1 || thisIsReminder)) msgCursor.moveToFirst();

            // The count goes straight into the text, e.g. "3 new message".
            String title = numberOfMessages + " new message";
            for (int i = 0; i < numberOfMessages; i++) {
                /** First line is taken from the incoming push payload */
                if (!thisIsReminder && i == 0) {
                    if (numberOfMessages == 1)  tranId = transactionId;
                    // The first 7 characters of the sender and the first 10 of the subject are
                    // skipped. A shorter value throws, and the catch in onHandleIntent handles it.
                    String inputFrom = payloadFrom.substring(7, payloadFrom.length()) + " ";
                    // Below API 16 the sender and subject get explicit labels. iEnd then covers
                    // the labeled sender, so the color span includes the labels.
                    if (Build.VERSION.SDK_INT < 16) inputFrom = "From: " + inputFrom + ", Subject: ";
                    int iEnd = inputFrom.length();
                    payload[i] = SpannableString.valueOf(inputFrom + payloadSubject.substring(10, payloadSubject.length()));
                    payload[i].setSpan(new ForegroundColorSpan(notificationFromColor), 0, iEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // A single reminder shows the stored message, and its stored priority replaces the
                // pushed one.
                if (numberOfMessages == 1 && thisIsReminder) {
                    assert msgCursor != null;
                    tranId = msgCursor.getString(msgCursor.getColumnIndex("_id"));
                    String inputFrom = msgCursor.getString(msgCursor.getColumnIndex("strSenderDeviceName")) + " ";
                    if (Build.VERSION.SDK_INT < 16) inputFrom = "From: " + inputFrom + ", Subject: ";
                    int iEnd = inputFrom.length();
                    String sSubject;
                    try {
                        sSubject = Crypto.getSingletonInstance().decrypt(msgCursor.getString(msgCursor.getColumnIndex("strSubject")),
                                Crypto.getSingletonInstance().getEncryptionKey());
                    } catch (Exception e) {
                        sSubject = msgCursor.getString(msgCursor.getColumnIndex("strSubject"));
                    }
                    payload[i] = SpannableString.valueOf(inputFrom + sSubject);
                    payload[i].setSpan(new ForegroundColorSpan(notificationFromColor), 0, iEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priority = String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority")));

                    title = "1 new message";
                    /** Handle the eNetMessages already in the database. */
                } else if (i > 0 || thisIsReminder) {
                    assert msgCursor != null;
                    String inputFrom = msgCursor.getString(msgCursor.getColumnIndex("strSenderDeviceName")) + " ";
                    if (Build.VERSION.SDK_INT < 16) inputFrom = "From: " + inputFrom + ", Subject: ";
                    int iEnd = inputFrom.length();
                    String sSubject;
                    try {
                        sSubject = Crypto.getSingletonInstance().decrypt(msgCursor.getString(msgCursor.getColumnIndex("strSubject")),
                                Crypto.getSingletonInstance().getEncryptionKey());
                    } catch (Exception e) {
                        sSubject = msgCursor.getString(msgCursor.getColumnIndex("strSubject"));
                    }
                    if (String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority"))).equals("3")) {
                        priority = String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority")));
                    } else if (String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority"))).equals("2") &&
                            (!priority.equals("2") && !priority.equals("3")) ) {
                        priority = String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority")));
                    } else if (priority.equals("")) priority = String.valueOf(msgCursor.getInt(msgCursor.getColumnIndex("nPriority")));
                    payload[i] = SpannableString.valueOf(inputFrom + sSubject);
                    payload[i].setSpan(new ForegroundColorSpan(notificationFromColor), 0, iEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    /** Stop reading stored eNetMessages after the tenth line. */
                    if (i == 10) i = numberOfMessages;
                    msgCursor.moveToNext();
                }
            }
            if (msgCursor != null) msgCursor.close();
            Context context = getApplicationContext();
            // The notification is always built, but it is only posted when the "alerts" preference
            // is true (default false).
            buildNotification(payload, priority, title);
            Boolean bEnableAlerts = prefs.getBoolean("alerts", false);
            if (bEnableAlerts) {
                // The notification id is the wake lock id that the wakeful receiver put in the
                // extras.
                sendNotification(context, (Integer) extras.get("android.support.content.wakelockid"), tranId);
            }
        }
    }

    /**
     * Both API branches differ only in the small icon and, from API 21, the accent color. The
     * InboxStyle set later replaces the BigTextStyle, since a builder keeps one style.
     */
    private void buildNotification(SpannableString[] payload, String priority, String title) {
        /** Build new Notification with small Icon and Content from payload */
        if(Build.VERSION.SDK_INT < 21 ){
            mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(payload[0]))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{0, 2000})
                    .setLights(4, 500, 500)
                    .setGroup(getResources().getString(R.string.app_name))
                    .setGroupSummary(true)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setContentText(payload[0]);
        } else {
            mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.notification_gd_white)
                    .setColor(ContextCompat.getColor(this, R.color.GdMediumBlue))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(payload[0]))
                    .setAutoCancel(true)
                    .setVibrate(new long[]{0, 2000})
                    .setLights(4, 500, 500)
                    .setGroup(getResources().getString(R.string.app_name))
                    .setGroupSummary(true)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    .setContentText(payload[0]);
        }

        /** Gives information */
        NotificationCompat.InboxStyle nStyle = new NotificationCompat.InboxStyle()
                .setBigContentTitle(getResources().getString(R.string.app_name))
                .setSummaryText(title);
        // Each payload entry becomes one inbox line, in array order.
        for (SpannableString aPayload : payload) {
            nStyle.addLine(aPayload);
        }
        mBuilder.setStyle(nStyle);

        /** Sets sound */
        switch (priority.isEmpty() ? 0 : Integer.parseInt(priority)){
            case 1:
                // Low priority
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.baseslow));
                break;
            case 2:
                // Med priority
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.basemed));
                break;
            case 3:
                // High priority
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.basequick));
                break;
            default:
                mBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.basemed));
                break;
        }
    }

    /**
     * Shows the built notification, which opens MainActivity when tapped
     * @param context current context: GcmIntentService
     * @param mWakelockId current wakelock id
     * @param sendTo transaction id of the message to open
     */
    private void sendNotification(Context context, int mWakelockId, String sendTo) {
        NotificationManagerCompat mmNotificationManager = NotificationManagerCompat.from(this);
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", true);
        intent.putExtra("tranId", sendTo);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so a tap opens the latest tranId.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        /** Remove all previous notifications */
        mmNotificationManager.cancelAll();
        mBuilder.setContentIntent(contentIntent);
        _eNetMessengerApp.sendNotificationBroadcastMsg(sendTo);
        /** Show the notification */
        mNotificationManager.notify(mWakelockId, mBuilder.build());
    }

}
