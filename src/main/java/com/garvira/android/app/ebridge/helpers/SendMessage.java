/*
 * Turns a composed message into a server request and sends it, or resumes sending queued
 * per-recipient messages from the step each one last reached. prepareToSendNewMessage splits the
 * semicolon-joined destination ids and aliases into one receiver entry per recipient, adds the
 * body and any attachments, stores the request in the local database and posts it in a single
 * one-part call. sendMessagesToServer reads each queued message's stored status and runs the
 * remaining steps: start, then text, then attachments. Each step writes the next status back to
 * the database. The field currentPartSending counts parts across calls and is compared with each
 * message's total to decide when to announce that everything was sent. Failures update the
 * on-screen status and may raise a notification under id 4.
 */
package com.garvira.android.app.ebridge.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.g;
import androidx.core.app.j;
import androidx.core.content.a_2;
import androidx.f.a.a;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.database.entity.Destination;
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.models.eNet.FileList;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;
import com.garvira.android.app.ebridge.models.eNet.ReceiverDeviceList;
import com.garvira.android.app.ebridge.models.eNet.User;
import com.garvira.android.app.ebridge.models.serverCalls.SendFileTransactionForDevice;
import com.garvira.android.app.ebridge.models.serverCalls.SendTextAndFilesTransactionToDevices;
import com.garvira.android.app.ebridge.models.serverCalls.SendTextTransactionForDevice;
import com.garvira.android.app.ebridge.models.serverCalls.StartTransactionForDevice;
import com.garvira.android.app.ebridge.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest;
import com.garvira.android.app.ebridge.signalR.SignalrServiceHub;
import com.garvira.android.app.ebridge.signalR.TrackingTrip;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMessage {
    private j notificationManager;
    private Context context;
    private MyDatabase database;

    /**
     * Built up by prepareToSendNewMessage and read again by
     * onSendTextAndFilesTransactionToDevicesComplete for its direction. The two lists below are
     * only ever appended to, so they hold everything added on this instance.
     */
    private SendTextAndFilesTransactionToDevicesRequest requestObject = new SendTextAndFilesTransactionToDevicesRequest();
    private ArrayList<ReceiverDeviceList> receiverDeviceListArrayList = new ArrayList<>();
    private ArrayList<FileList> fileListArrayList = new ArrayList<>();

    /**
     * Running count of parts handled across every sendMessagesToServer call on this instance,
     * starting at 0. Each message has one start part, one text part and one part per attachment,
     * and failure branches add the parts they skip so the count stays aligned.
     */
    private int currentPartSending;
    private String body;

    /**
     * The same id is used to post the failure notification and to cancel it after a later success,
     * so it must stay unique within the app's notifications.
     */
    static final int FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID = 4;
    private SharedPreferences preferences;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    private MainApplication _mainApplication;
    /**
     * Next row id to hand out: the text row takes the current value, then each attachment takes
     * the following ones.
     */
    private int rowId = 1;
    /**
     * Set only when tracking is requested, and cleared again if no ETA can be worked out. Location
     * tracking starts only when it is still non-null after a successful send.
     */
    private TrackingTrip trackingTrip = null;

    public SendMessage(MainApplication mainApplication)
    {
        _mainApplication = mainApplication;
        context = _mainApplication.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        database = MyDatabase.getSingletonInstance(mainApplication);
    }

   /**
    * Broadcasts progress, builds and stores the request, sends it, then clears the draft and
    * selected destinations. Any exception is routed to the failure handler with code "-1", which
    * retries when the network is still up. The progress bar is hidden in all cases.
    */
   public void prepareToSendNewMessage(EbridgeMessage ebridgeMessage){

       AppStatus.sendPendingMessageAddedToDatabaseMessage(a.y(context), true);

       Thread.currentThread().setName("send-single-message-to-group");

       AppStatus.sendSignOnBroadcastMessage(a.y(context), "Sending message...");

       try {

           // Ids and aliases are matched by position, so the alias string must split into at least
           // as many parts as the id string. Otherwise the loop below throws
           // IndexOutOfBoundsException, which lands in the catch and the "-1" failure path.
           ArrayList<String> destinationAliasArrayList = new ArrayList<String>(Arrays.asList(ebridgeMessage.getSelectedDestinationAlias().split(";")));
           ArrayList<String> destinationIdArrayList = new ArrayList<String>(Arrays.asList(ebridgeMessage.getSelectedDestinationIds().split(";")));

           // Start tracking
           if (ebridgeMessage.getEnableTracking() == 1) {
               // The ETA is appended to the subject here, before the subject is copied into the
               // request below, so the request carries the ETA text.
               trackingTrip = new TrackingTrip();
               addEtaToSubject(ebridgeMessage, destinationIdArrayList);
               context.stopService(new Intent(context, SignalrServiceHub.class));
           }

           gdLog.debug("********************************************");
           // Prepare message body
           prepareBody(ebridgeMessage.getBody());

           // Create message object
           requestObject.setTextRowID(String.valueOf(rowId));
           // Example: on a fresh instance the text row gets "1" and rowId becomes 2, so two
           // attachments then get row ids 2 and 3.
           rowId++;

           if (ebridgeMessage.getSubject() != null && !ebridgeMessage.getSubject().isEmpty())
               requestObject.setSubject(ebridgeMessage.getSubject());
           else
               requestObject.setSubject("<<Empty>>");

           if ((ebridgeMessage.getAttachmentList() != null) && (ebridgeMessage.getAttachmentList().size() > 0)) {
               // Counts the text record plus one per attachment, e.g. 2 attachments give "3".
               requestObject.setRecordNumber(String.valueOf(ebridgeMessage.getAttachmentList().size() + 1));

               // Prepare attachments
               prepareAttachments(ebridgeMessage.getAttachmentList());
               requestObject.setFileList(fileListArrayList);
           }
           else{
               // With no attachments the row id is forced back to "1" whatever rowId held, and the
               // record count is 1.
               requestObject.setTextRowID("1");
               requestObject.setRecordNumber("1");
           }

           requestObject.setSenderDeviceName(SharedPreferencesHelper.getSecureMessageUsername());
           requestObject.setRequestDeviceID(User.getInstance().getDeviceId());
           requestObject.setSentTime("");
           requestObject.setDirection(0);

           // Prepare devices
        for (int i = 0; i < destinationIdArrayList.size(); i++) {

            addEmptyLinesToLog();
            gdLog.debug("------Generating message for recipients---------");
            gdLog.debug(destinationIdArrayList.get(i));
            gdLog.debug(destinationAliasArrayList.get(i));
            ReceiverDeviceList receiverDevice = new ReceiverDeviceList();
            // The stored priority is shifted up by one, with null treated as 0: null or 0 gives
            // "1", 2 gives "3".
            receiverDevice.setPriority(String.valueOf(ebridgeMessage.getPriority() != null ? ebridgeMessage.getPriority() + 1 : 1));
            // An acknowledgement is requested only when the flag is exactly 1; null or any other
            // value means none.
            receiverDevice.setRequestACK((ebridgeMessage.getRequestAcknowledge() != null && ebridgeMessage.getRequestAcknowledge() == 1));
            receiverDevice.setReceiverDeviceID(destinationIdArrayList.get(i));
            receiverDevice.setReceiverDeviceName(destinationAliasArrayList.get(i));
            receiverDevice.setTransactionId("-");
            receiverDeviceListArrayList.add(receiverDevice);

            gdLog.debug("------Message Generated---------");

        }

        // With no ids, nothing is stored or sent, but the cleanup below still runs and "Message
        // Sent" is still broadcast.
        if (receiverDeviceListArrayList.size() > 0) {
            // The request is stored locally before the network call, so it stays in the database
            // even when sending returns early for lack of a connection.
            requestObject.setReceiverDeviceList(receiverDeviceListArrayList);
            requestObject.setMessageDetails(body);

            //Store message to local db
            database.insertTextMsgIntoDatabase(requestObject);

            AppStatus.sendMessageLogBroadcastMessage(a.y(context), "refreshMessage");

            // Send single message to group to server
            sendTextAndFilesMessageToServer(requestObject);
        }

        // Clear attachment list
        if (ebridgeMessage.getAttachmentList() != null && ebridgeMessage.getAttachmentList().size() != 0)
            ebridgeMessage.getAttachmentList().clear();

        // The attachment list, the selected destinations and the draft are reset only when no
        // exception was thrown. After a failure the composed message is kept.
        Destinations.getSingletonInstance(context).updateSelectedDestinationsIntoDatabaseInBackground("");

        DraftMsg draftMsg2 = DraftMsg.getSingleton(_mainApplication);
        draftMsg2.clearDraftMessage();
        draftMsg2.setIsMessageDiscarded(true);

        AppStatus.sendSignOnBroadcastMessage(a.y(context), "Message Sent");
    }
    catch (Exception e)
    {
        // "-1" is the code that onSendTextAndFilesTransactionToDevicesFailed treats as retryable.
        onSendTextAndFilesTransactionToDevicesFailed("-1");
        gdLog.error("Failed to send message to server");
        gdLog.trace(Log.getStackTraceString(e));
    }
    finally
    {
        // Runs after success and after failure alike, so the progress indicator never stays
        // visible.
        AppStatus.sendHideProgressBar(a.y(context), 0, true);
    }
  }

    /**
     * Get ETA and add it to the message subject
     *
     */
    private void addEtaToSubject(EbridgeMessage ebridgeMessage, ArrayList<String> destinationIdList){
        // Only the first destination that has both latitude and longitude is used for the ETA. A
        // destination id with no record, or with an empty coordinate, is skipped.
        final int SECOND_IN_MINUTE = 60;
        List<Destination> destinationList = new ArrayList<>();

        for(String destinationId : destinationIdList){
            Destination destination = Destinations.getSingletonInstance(context).getDestinationById(destinationId);
            if (destination != null) {
                if (!GdUtils.isEmpty(destination.getLatitude()) && !GdUtils.isEmpty(destination.getLongitude()))
                    destinationList.add(destination);
            }
        }

        try{
            if (!destinationList.isEmpty()){
                // The ETA comes back as a string of seconds. A value that cannot be parsed throws
                // and is handled by the catch below, which drops tracking.
                int eta = Integer.parseInt(SignalrServiceHub.Companion.getEta(ebridgeMessage.getLatitude(), ebridgeMessage.getLongitude(), destinationList.get(0).getLatitude(), destinationList.get(0).getLongitude()));
                // Integer division truncates: 125 seconds appends " (ETA: 2min)", while 45 seconds
                // appends " (ETA: 45sec)".
                if (eta >= SECOND_IN_MINUTE) {
                    ebridgeMessage.setSubject(ebridgeMessage.getSubject() + " (ETA: " + (eta / SECOND_IN_MINUTE) + "min)");
                } else {
                    ebridgeMessage.setSubject(ebridgeMessage.getSubject() + " (ETA: " + eta + "sec)");
                }

                // Set latitude and longitude before sending message
                SharedPreferencesHelper.saveTrackingSenderId(preferences, User.getInstance().getDeviceId());
                SharedPreferencesHelper.saveTrackingDestinationLatitude(preferences, destinationList.get(0).getLatitude());
                SharedPreferencesHelper.saveTrackingDestinationLongitude(preferences, destinationList.get(0).getLongitude());
            }
            else { trackingTrip = null; }
        } catch (Exception e) {
            gdLog.error("Failed to get ETA");
            gdLog.trace(Log.getStackTraceString(e));
            trackingTrip = null;
        }
    }

    /**
     * Add message body
     *
     * @param body message body
     */
    private void prepareBody(String body) {
        // Trailing whitespace is trimmed first. A body that is empty after trimming becomes
        // "<<Empty>>". Otherwise each "\n" becomes "\r\n", so "a\nb" is sent as "a\r\nb".
        this.body = body;
        this.body = GdUtils.trimTrailingWhitespace(this.body).toString();
        if (GdUtils.isEmpty(this.body))
            this.body = "<<Empty>>";
        else
            this.body = this.body.replaceAll("\n","\r\n");
    }

    /**
     * Prepare attachments
     * @param attachmentList the lis of attachments
     */
    private void prepareAttachments(List<ENET_ATTACHMENT> attachmentList) {
        // One file entry is built per attachment. File contents are given as the file's path, and
        // size is read from disk with File.length(), which is 0 for a missing file.
        for (ENET_ATTACHMENT attachment : attachmentList) {
            FileList file = new FileList();
            File attachedFile = new File(attachment.getFilePath());
            gdLog.error(attachedFile.getName());
            file.setChecksum("WJIvuns8tr37OyHDns9OfA==");
            // If a setter throws, the error is logged and the partly filled entry is still added,
            // so the file list always has one entry per attachment.
            try {
                file.setFileContents(attachment.getFilePath());
                file.setFileName(attachedFile.getName());
                file.setFileSize(String.valueOf(attachedFile.length()));
                file.setIsBinaryFile(false);
                // Attachment row ids continue from the text row's id, e.g. 2, 3, ... after text
                // row 1.
                file.setRowID(String.valueOf(rowId));
                rowId++;
                file.setFilePath(attachment.getFilePath());
                file.setFileType(attachment.getFileType());
            } catch (Exception e) {
                gdLog.debug(Log.getStackTraceString(e));
            }
            fileListArrayList.add(file);
        }
    }

    /** This function is for make the log space to be easier to read */
    private void addEmptyLinesToLog() {
        gdLog.debug("");
        gdLog.debug("");
    }

    /**
     * Send single message to group to server
     *
     * @param object request object which is sent to web service
     */
    private void sendTextAndFilesMessageToServer(SendTextAndFilesTransactionToDevicesRequest object) {

        // Without a network connection this returns without calling the failure handler, so no
        // notification or retry is triggered here.
        if (!AppStatus.isNetworkConnectionAvailable(context))
        {
            gdLog.error("No internet connection!! message will be send when internet is back online.");
            AppStatus.sendSignOnBroadcastMessage(a.y(context), "No internet connection");
            return;
        }

        SendTextAndFilesTransactionToDevices sendObject = new SendTextAndFilesTransactionToDevices();

        // The combined text-and-files request always goes out as a single part, 1 of 1.
        object.setCurrentPart(1);
        object.setTotalParts(1);

         // Try to send message to server
        boolean isSuccess = sendObject.sendMessage(object, MyDatabase.getSingletonInstance(context), a.y(context), preferences);

        if (isSuccess) {
            onSendTextAndFilesTransactionToDevicesComplete();

            // Tracking starts only after the server accepted the message, and only if the ETA step
            // kept trackingTrip.
            if (trackingTrip != null)
                trackingTrip.startLocationTracking(object, context);
        }
        else {
            onSendTextAndFilesTransactionToDevicesFailed(sendObject.getError());
        }
    }

    /** This method is called when the send text and file transaction to devices are complete */
    private void onSendTextAndFilesTransactionToDevicesComplete() {
        // Direction comes from the request, which prepareToSendNewMessage always sets to 0.
        new DeleteOldMessagesFromDatabase(context).startTimer(requestObject.getDirection());

        // Update incomplete statuses from local db to server
        _mainApplication.updateListOfIncompleteStatusFromDatabase();

        // Send incomplete statuses to server
        _mainApplication.syncIncompleteStatusListWithServer();

        AppStatus.sendMessageLogBroadcastMessage(a.y(context), "refreshMessage");

        notificationManager = j.o(context);
        notificationManager.cancel(FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID);
    }

    /**
     * This method is called when the send text and file transaction to devices has fail
     *
     * @param error Error code
     */
    private void onSendTextAndFilesTransactionToDevicesFailed(String error) {
        gdLog.error("Failed to send the message will retry now");
        // Only when the network is still up is the failure blamed on the server. With no
        // connection, just the status text is updated and no notification appears.
        if (AppStatus.isNetworkConnectionAvailable(context))
        {
            // Internet connection is still available
            gdLog.error("Server error when trying to send message!!");

            // "-1" (an exception during preparation or sending) leads to a retry of failed
            // messages. Any other server error code is shown to the user instead.
            if (error.equals("-1")) {
                gdLog.error("Retrying to send the failed message!!");
                _mainApplication.retrySendingFailedMessages();
            } else {
                AppStatus.sendSignOnBroadcastMessage(a.y(context), "Failed to send message! (MSG: SE01)");
                // Passing false selects the warn_up sound resource for the notification, unlike
                // the transaction failures, which pass true and give null.
                displayFailedToSendMessageNotification(false);
            }
        }
        else
        {
            // No internet connection available
            gdLog.error("No internet connection when trying to send the message!!");
            AppStatus.sendSignOnBroadcastMessage(a.y(context), "No internet connection");
        }
    }

    /**
     * Send text & files messages
     *
     * @param messages list of messages need to be sent
     * @param totalPartsToSend total number of parts to be sent
     */
    void sendMessagesToServer(ArrayList<GDEnetMsg> messages, int totalPartsToSend) {
        // For each message the stored status chooses where to resume: "database" starts a new
        // transaction, "transactionId" sends the text, and "text" sends only the attachments.
        // "done" or any other value is skipped.
        try {
            int count = messages.size();
            boolean isAttachmentMessage = false;

            for (int i = 0; i < count; i++) {

                addEmptyLinesToLog();

                GDEnetMsg msg = messages.get(i);
                // Every message gets the same total, which is compared with the shared running
                // counter after each successful final step.
                msg.setTotalPartsToSend(totalPartsToSend);
                msg.setCurrentPartSending(currentPartSending);

                gdLog.debug("---------Starting transaction for " + msg.getMessageId() + " ----------");
                AppStatus.sendSignOnBroadcastMessage(a.y(context), "Sending message...");

                // If no row matches the id, reading the column throws
                // CursorIndexOutOfBoundsException. This is an IndexOutOfBoundsException, so the
                // catch below ends the loop and leaves the remaining messages unsent on this pass.
                Cursor c = database.fetchMessageById(msg.getMessageId());
                c.moveToFirst();
                String msgLastStatus = c.getString(c.getColumnIndex("status"));
                c.close();

                // Transaction type 1 marks a message whose text step is followed by an attachment
                // step.
                isAttachmentMessage = msg.getTransactionType() == 1;

                // Resume sending from the last status stored for the message
                switch (msgLastStatus) {

                    case "database":
                        startTransaction(msg, isAttachmentMessage);
                        break;

                    case "transactionId":
                        if (isAttachmentMessage) sendTextTransactionWithAttachment(msg);
                        else sendTextTransaction(msg);
                        break;

                    case "text":
                        sendAttachmentTransaction(msg);
                        break;

                    default:
                        break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // Only index errors are caught here. Other exceptions propagate after the finally
            // block hides the progress bar.
            gdLog.debug(Log.getStackTraceString(e));
        } finally {
            AppStatus.sendHideProgressBar(a.y(context), 0, true);
        }
    }

    /** Display 'failed to send message' notification in drawer */
    private void displayFailedToSendMessageNotification(boolean shouldRetry) {
        notificationManager = j.o(context);

        // Built with the failure notification id as its channel id argument. The sound argument is
        // null when shouldRetry is true and the warn_up raw resource URI when it is false.
        g.c mBuilder =
                new g.c(context, String.valueOf(FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID))
                        .be(R.drawable.notification_gd_white)
                        .bh(a_2.s(context, R.color.GdPrimaryDarkBlue))
                        .q("Message not sent")
                        .a(new g.b()
                                .p("Tap 'Retry' to send message now"))
                        .a(new long[] {0, 2000})
                        .e(FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID, 500, 500)
                        .r(context.getResources().getString(R.string.app_name))
                        .ab(true).bf(Notification.PRIORITY_MAX)
                        .bf(4)
                        .bg(Notification.DEFAULT_VIBRATE)
                        .Y(false).Z(false)
                        .e(shouldRetry ?
                                null :
                                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE+"://" + context.getPackageName() + "/" + R.raw.warn_up))
                        .b(System.currentTimeMillis())
                        .r("Tap 'Retry' to send message now");

        Intent intent = new Intent();
        intent.putExtra("dismiss", true);
        intent.setAction("com.garvira.android.app.eNetMessenger.dismiss");
        // Both broadcasts use request code 12345 with FLAG_UPDATE_CURRENT. Their actions differ,
        // so Android keeps them as separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.a(android.R.color.transparent, context.getString(R.string.dismiss), pendingIntent);

        intent = new Intent();
        intent.putExtra("retry", true);
        intent.setAction("com.garvira.android.app.eNetMessenger.retry");
        pendingIntent = PendingIntent.getBroadcast(context, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.a(android.R.color.transparent, context.getString(R.string.retry), pendingIntent);

        // After the retry button is added, the retry intent is passed to the builder once more on
        // its own.
        mBuilder.a(pendingIntent);

        Notification notification = mBuilder.build();
        notificationManager.notify(FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID, notification);
    }

    /** Notifies user all messages have successfully been sent */
    private void allMessageSentSuccessfully() {
        // Reached only when the running counter equals a message's total parts, from the text-only
        // or attachment success paths.
        AppStatus.sendSignOnBroadcastMessage(a.y(context), "Message Sent");

        // Update incomplete statuses from local db to server
        _mainApplication.updateListOfIncompleteStatusFromDatabase();

        // Send incomplete statuses to server
        _mainApplication.syncIncompleteStatusListWithServer();

        AppStatus.sendMessageLogBroadcastMessage(a.y(context), "refreshMessage");

        notificationManager = j.o(context);
        notificationManager.cancel(FAILED_TO_SEND_MESSAGE_NOTIFICATION_ID);
    }

    /**
     * Start send message transaction
     *
     * @param msg message need to be sent
     * @param isAttachmentMessage whether the message has attachments
     */
    private void startTransaction(GDEnetMsg msg, boolean isAttachmentMessage) {
        // On success, the transaction id is saved and the status becomes "transactionId" before
        // the text step runs, so a crash after this point resumes at the text step.
        StartTransactionForDevice sendObject = new StartTransactionForDevice();
        boolean isSuccess = sendObject.sendTextTransactionForDeviceToServer(msg, a.y(context), preferences);

        if (isSuccess) {
            currentPartSending += 1;

            database.updateTransactionId(msg.getTransactionId(), msg.getMessageId());
            setSendMessageLastStatusToDatabase("transactionId", msg);
            gdLog.debug("sendMessagesToServer: " + String.valueOf(msg.getMessageId()) + ": " + msg.getTransactionId());

            if (isAttachmentMessage) sendTextTransactionWithAttachment(msg);
            else sendTextTransaction(msg);

        } else {
            // A failed start skips the start, text and attachment parts: 2 + n. Example: with 2
            // attachments the counter rises by 4, the same as a full success would.
            currentPartSending += 2;
            if (msg.getAttachmentList() != null)
                currentPartSending += msg.getAttachmentList().size();
            sendFailedToSendMessageError("Failed to send message! (MSG: T01)", "", msg);
        }
    }

    /**
     * Send text message transaction
     *
     * @param msg message need to be sent
     */
    private void sendTextTransaction(GDEnetMsg msg) {
        SendTextTransactionForDevice sendTextTransaction = new SendTextTransactionForDevice();
        boolean isSuccess = sendTextTransaction.sendTextTransactionToServer(msg, a.y(context), preferences);
        if (isSuccess) {
            // The start part was already counted, so a text-only message reaches its total here.
            currentPartSending += 1;

            setSendMessageLastStatusToDatabase("done", msg);
            new DeleteOldMessagesFromDatabase(context).startTimer(msg.getDirection());

            // Example: one text-only message with total 2 counts 1 at start and 2 here, which
            // equals the total, so success is announced.
            if (msg.getTotalPartsToSend() == currentPartSending) {
                allMessageSentSuccessfully(); // Notify user all messages have successfully been sent
            }
        } else {
            // The start part is already counted, so this skips only the text part and the attachments.
            currentPartSending += 1;
            if (msg.getAttachmentList() != null)
                currentPartSending += msg.getAttachmentList().size(); // we add attachment size if there is any.
            sendFailedToSendMessageError("Failed to send message! (MSG: T02)", "sendMessagesToServer: fail to sendTextTransactionForDevice", msg);
        }
    }

    /**
     * Send a text message with attachment
     *
     * @param msg the message need to be sent
     */
    private void sendTextTransactionWithAttachment(GDEnetMsg msg) {

        SendTextTransactionForDevice sendTextTransaction = new SendTextTransactionForDevice();
        boolean isSuccess = sendTextTransaction.sendTextTransactionToServer(msg, a.y(context), preferences);

        if (isSuccess) {

            currentPartSending += 1;

            // Status "text" is written before the attachment step, so a later pass resumes with
            // the attachments only.
            setSendMessageLastStatusToDatabase("text", msg);

            sendAttachmentTransaction(msg);
        } else {
            // The start part was already counted, so this skips only the text part and the
            // attachments.
            currentPartSending += 1;
            if (msg.getAttachmentList() != null)
                currentPartSending += msg.getAttachmentList().size();
            sendFailedToSendMessageError("Failed to send message! (MSG: T02)", "sendMessagesToServer: fail to sendTextTransactionForDevice", msg);
        }
    }

    /**
     * Send attachment message transaction
     *
     * @param msg message need to be sent
     */
    private void sendAttachmentTransaction(GDEnetMsg msg) {
        SendFileTransactionForDevice sendObject = new SendFileTransactionForDevice();

        boolean isSuccess = sendObject.sendFileTransactionForDeviceToServer(msg, a.y(context), preferences);
        // Attachments are counted before the result is checked, so the count moves by n on failure
        // too. Example: total 4 with 2 attachments: start 1, text 2, attachments 4.
        currentPartSending += msg.getAttachmentList() != null ? msg.getAttachmentList().size() : 0;

        if (isSuccess) {
            setSendMessageLastStatusToDatabase("done", msg);
            new DeleteOldMessagesFromDatabase(context).startTimer(msg.getDirection());

            // The completion check runs after this message's attachments are added to the
            // counter.
            if (msg.getTotalPartsToSend() == currentPartSending) {
                allMessageSentSuccessfully(); // Notify user all messages have successfully been sent
            }
        } else {
            // No extra count is added here, since the attachments were already counted above.
            sendFailedToSendMessageError("Failed to send message! (MSG: T03)", "sendMessagesToServer: fail to sendFileTransactionForDevice", msg);
        }
    }

    /**
     * Send an error message to notify the message fail to send
     *
     * @param errorMessage error message to be sent to activity or fragment to display a error message in the approriate UI
     * @param logMessage additional log message
     * @param msg the message that failed to send
     */
    private void sendFailedToSendMessageError(String errorMessage, String logMessage, GDEnetMsg msg) {
        // Every transaction failure passes shouldRetry true, so the notification gets no warn_up
        // sound.
        AppStatus.sendSignOnBroadcastMessage(a.y(context), errorMessage);
        gdLog.info(errorMessage);
        gdLog.error("TransactionID: " + msg.getTransactionId() + ". ");
        gdLog.error("Recipient : " + msg.getReceiverDeviceName() + "(" + msg.getReceiverDeviceId() + ")");
        gdLog.error("Sender : " + msg.getSenderDeviceName() + "(" + msg.getSenderDeviceId() + ")");
        if (!logMessage.equals("")) gdLog.debug(logMessage);

        // Display failed to send message notification in drawer
        displayFailedToSendMessageNotification(true);
    }

    /**
     * Set the last status of the message into database
     *
     * @param status last status of message
     * @param msg message need to be updated
     */
    private void setSendMessageLastStatusToDatabase(String status, GDEnetMsg msg) {
        // The stored status is what sendMessagesToServer reads to decide where a message resumes.
        database.updateSendingMessageLastStatus(status, msg.getMessageId());
    }
}
