/*
 * Acts as the app-wide hub: it sets up crash reporting and dependency injection at startup, and it
 * exposes the operations that reach the server, such as sign-on, push registration, status sync
 * and audit-trail upload. Nearly every network operation first checks connectivity; when offline
 * it broadcasts "No internet connection" and returns without doing anything. Two single-thread
 * executors serialize work: one runs pending-message fetches, the other runs sends and retries.
 * Incomplete message statuses move from the local database into GDEnetMsgHandler's list through
 * updateListOfIncompleteStatusFromDatabase, and syncIncompleteStatusListWithServer later drains
 * that list by asking the server about each message and writing the answers back. The static
 * online flag decides whether getListOfPendingMessages fetches messages or starts reSignOn, which
 * runs SignOnProcess on a background thread.
 */
package com.garvira.android.app.eNetMessenger.application;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.content.c;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.di.ApplicationComponent;
import com.garvira.android.app.eNetMessenger.di.DaggerApplicationComponent;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.GetListOfPendingMessages;
import com.garvira.android.app.eNetMessenger.helpers.GpsTracker;
import com.garvira.android.app.eNetMessenger.helpers.RetrySendingFailedMessage;
import com.garvira.android.app.eNetMessenger.helpers.SendMessage;
import com.garvira.android.app.eNetMessenger.helpers.SignOnProcess;
import com.garvira.android.app.eNetMessenger.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.SendAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.UnregisterAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsgHandler;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverCalls.GetTransactionStatisticsById;
import com.garvira.android.app.eNetMessenger.models.serverCalls.SendAndroidDeviceRegistrationId;
import com.garvira.android.app.eNetMessenger.models.serverCalls.SendFileTransactionForDevice;
import com.garvira.android.app.eNetMessenger.models.serverCalls.SendTextTransactionForDevice;
import com.garvira.android.app.eNetMessenger.models.serverCalls.StartTransactionForDevice;
import com.garvira.android.app.eNetMessenger.models.serverCalls.UnregisterAndroidDeviceRegistrationId;
import com.garvira.android.app.eNetMessenger.models.serverCalls.UploadLogToServer;
import com.portsip.PortSipSdk;

import dagger.android.DaggerApplication;
import dagger.android.b;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ACRA reads this annotation during ACRA.init in initLibraries; DIALOG mode asks the user, using
 * the string and style resources below, before a crash report is posted to formUri.
 */
@ReportsCrashes
        (
                formUri = "http://203.0.113.10/Logs/acra.php?token=YOUR_ACRA_TOKEN&key=YOUR_ACRA_KEY&",
                resDialogIcon = android.R.drawable.ic_dialog_info,
                mode = ReportingInteractionMode.DIALOG,
                resDialogTitle = R.string.crash_dialog_title,
                resDialogText = R.string.crash_dialog_text,
                resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
                resDialogEmailPrompt = R.string.crash_user_email_label,
                resDialogOkToast = R.string.crash_dialog_ok_toast,
                resDialogTheme = R.style.AppTheme_Dialog
        )
public class MainApplication extends DaggerApplication
{
    // database and dataManager are assigned on a background thread started in applicationInjector,
    // so they stay null until that thread finishes; getListOfPendingMessages and
    // startSignOnProcess pass dataManager along with whatever value it holds at call time.
    public DataManager dataManager;
    public Database database;
    // These static flags and the list position below are public for other classes; nothing in this
    // class reads or writes them.
    public static boolean isFactoryTimerAlive = false;
    public static boolean isAdminTimerAlive = false;
    public static int messageLogFirstVisibleItem = 0;
    // signOnLock is only read here through getSignOnLock and only changed through setSignOnLock;
    // sendAuditTrailLock is tested and set inside synchronized(this) so one audit-trail batch runs
    // at a time; reSignOnLock is set by reSignOn and cleared in its thread's finally block.
    private boolean signOnLock = false, sendAuditTrailLock = false, reSignOnLock = false;
    // Static, so getOnlineStatus and setSecureMessageOnlineStatus work without an instance; it
    // starts false, and while it is false getListOfPendingMessages calls reSignOn instead of
    // fetching.
    private static boolean isSecureMessageOnline = false;
    public GpsTracker gpsTracker = null;
    public PortSipSdk portSipSdk = null;
    public boolean mConference = false;
    // Each executor has one core thread, a maximum of one thread and an unbounded
    // LinkedBlockingQueue, so its tasks run one at a time in the order they were submitted and
    // submission never blocks; keeping two executors means a long send does not delay a
    // pending-message fetch.
    private ThreadPoolExecutor singleThreadExecutor, singleThreadSendMessageExecutor;
    private Logger gdLog = null;
    // Push registration id stored by setRegistrationId; while it is null or empty,
    // sendRegistrationIdToServer and sendUnRegisterDeviceRequestTokenToServer do nothing after
    // their connectivity check.
    private String notificationRegistrationId;

    // Runs before onCreate and before any Context is attached, so it only builds objects that need
    // no Context: the SIP SDK instance, the two executors and the logger.
    public MainApplication()
    {
        portSipSdk = new PortSipSdk();
        singleThreadExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadSendMessageExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        gdLog = LoggerFactory.getLogger(getClass());
    }

    // Any Context works because getApplicationContext returns the Application object; the cast
    // succeeds only when the manifest declares this class as the application.
    public static MainApplication get(Context context)
    {
        return (MainApplication) context.getApplicationContext();
    }

    // Returns at once; a new SendMessage is built for each message on the send executor's thread,
    // so new messages and retries of failed ones are processed strictly one after another.
    public void sendMessage(EbridgeMessage ebridgeMessage)
    {
        final MainApplication application = this;
        singleThreadSendMessageExecutor.execute(()->
        {
            SendMessage sendMessage = new SendMessage(application);
            sendMessage.prepareToSendNewMessage(ebridgeMessage);
        });
    }

    // Gives other code access to the same serial queue, so work they submit is ordered with
    // sendMessage and retrySendingFailedMessages.
    public ThreadPoolExecutor getSingleThreadSendMessageExecutor()
    {
        return singleThreadSendMessageExecutor;
    }


    // Connectivity is checked on the calling thread before anything is queued; the queued task
    // only constructs RetrySendingFailedMessage with this application.
    public void retrySendingFailedMessages()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        final MainApplication application = this;
        singleThreadSendMessageExecutor.execute(()->
        {
            RetrySendingFailedMessage retrySendingFailedMessage = new RetrySendingFailedMessage(application);
        });
    }

    // Unlike the send methods, UploadLogToServer is constructed on the calling thread rather than
    // on an executor; isScheduler is passed through unchanged.
    public void uploadLogToServer(boolean isScheduler)
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        UploadLogToServer uploadLogToServer = new UploadLogToServer(this, isScheduler);
    }

    // Writes errMsg to filePath only when no file exists there yet, so an existing error file is
    // left as it is; an IOException is logged and not rethrown, and flush and close each have
    // their own try so close is still attempted when flush fails.
    public void createAttachmentErrorFile(String filePath, String errMsg, GDEnetMsg gdEnetMsg)
    {
        File attachmentErrFile = new File(filePath);

        if (!attachmentErrFile.exists())
        {
            FileWriter fileWriter = null;
            try
            {
                fileWriter = new FileWriter(attachmentErrFile);
                fileWriter.append(errMsg);
            }
            catch (IOException e)
            {
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error("Exception: createAttachmentErrorFile()");
            }
            finally
            {
                if (null != fileWriter)
                {
                    try
                    {
                        fileWriter.flush();
                    }
                    catch (IOException e)
                    {
                        gdLog.trace(Log.getStackTraceString(e));
                        gdLog.error("Exception: createAttachmentErrorFile()");
                    }
                    try
                    {
                        fileWriter.close();
                    }
                    catch (IOException e)
                    {
                        gdLog.trace(Log.getStackTraceString(e));
                        gdLog.error("Exception: createAttachmentErrorFile()");
                    }
                }
            }
        }
    }

    // Turns each database row with an incomplete status into a GDEnetMsg, together with its
    // attachments, and adds it to GDEnetMsgHandler's incomplete list, which
    // syncIncompleteStatusListWithServer later sends to the server.
    public void updateListOfIncompleteStatusFromDatabase()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        Cursor msgCursor = null, attachmentCursor = null;
        msgCursor = MyDatabase.getSingletonInstance(getApplicationContext()).fetchAllIncompleteStatusFromDatabase();

        if (null != msgCursor)
        {
            if (msgCursor.getCount() > 0)
            {
                msgCursor.moveToFirst();
                while (!msgCursor.isAfterLast())
                {
                    long messageId = msgCursor.getLong(msgCursor.getColumnIndex("id"));
                    String transactionId = msgCursor.getString(msgCursor.getColumnIndex("transactionId"));
                    // Only non-null transaction ids without a '-' are loaded: "123" is kept, while
                    // "12-3" or a null id skips the row, and the cursor still advances at the
                    // bottom of the loop.
                    if (null != transactionId && -1 == transactionId.indexOf('-'))
                    {
                        // The attachment cursor must be passed to
                        // saveTransactionTypeAndNumberOfRows before
                        // saveAttachmentToGDEnetMsgFromCursor, because the first only reads its
                        // count while the second iterates it and then closes it.
                        attachmentCursor = MyDatabase.getSingletonInstance(getApplicationContext()).fetchAllAttachmentsForMsg(messageId);
                        GDEnetMsg pMsg = new GDEnetMsg();

                        saveTransactionTypeAndNumberOfRows(attachmentCursor, pMsg);

                        pMsg.setDirection(msgCursor.getInt(msgCursor.getColumnIndex("direction")));
                        pMsg.setRequestAcknowledge((1 == msgCursor.getInt(msgCursor.getColumnIndex("requestAcknowledge"))));

                        pMsg.setMessageId(msgCursor.getLong(msgCursor.getColumnIndex("id")));
                        pMsg.setTransactionId(msgCursor.getString(msgCursor.getColumnIndex("transactionId")));
                        pMsg.setSubject(msgCursor.getString(msgCursor.getColumnIndex("subject")));
                        pMsg.setBody(msgCursor.getString(msgCursor.getColumnIndex("body")));
                        pMsg.setSenderDeviceId(msgCursor.getString(msgCursor.getColumnIndex("senderDeviceId")));
                        pMsg.setSenderDeviceName(msgCursor.getString(msgCursor.getColumnIndex("senderDeviceName")));
                        pMsg.setReceiverDeviceId(msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceId")));
                        pMsg.setReceiverDeviceName(msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceName")));

                        pMsg.setSentTime(msgCursor.getString(msgCursor.getColumnIndex("sentTime")));
                        pMsg.setSentStatus((1 == msgCursor.getInt(msgCursor.getColumnIndex("sentTimeStatus"))));
                        pMsg.setOpenedTime(msgCursor.getString(msgCursor.getColumnIndex("openedTime")));
                        pMsg.setOpenedStatus((1 == msgCursor.getInt(msgCursor.getColumnIndex("openedTimeStatus"))));
                        pMsg.setAckTime(msgCursor.getString(msgCursor.getColumnIndex("acknowledgeTime")));
                        pMsg.setAckStatus((1 == msgCursor.getInt(msgCursor.getColumnIndex("acknowledgeTimeStatus"))));
                        pMsg.setDeliveredTime(msgCursor.getString(msgCursor.getColumnIndex("deliveredTime")));
                        pMsg.setDeliveredStatus((1 == msgCursor.getInt(msgCursor.getColumnIndex("deliveredTimeStatus"))));
                        pMsg.setMsgAcknowledgedStatusInDatabase((1 == msgCursor.getInt(msgCursor.getColumnIndex("messageAcknowledged"))));

                        pMsg.setPriority(msgCursor.getInt(msgCursor.getColumnIndex("priority")));

                        // The ...InDatabase flags copy the status values read above; the
                        // acknowledged flag set from the messageAcknowledged column is replaced
                        // here by the acknowledge-time status.
                        pMsg.setMsgSendStatusInDatabase(pMsg.getSentStatus());
                        pMsg.setMsgDeliveredStatusInDatabase(pMsg.getDeliveredStatus());
                        pMsg.setMsgOpenedStatusInDatabase(pMsg.getOpenedStatus());
                        pMsg.setMsgAcknowledgedStatusInDatabase(pMsg.getAckStatus());

                        saveAttachmentToGDEnetMsgFromCursor(attachmentCursor, pMsg);

                        GDEnetMsgHandler.getSingletonInstance().addMsgToIncompleteStatusList(pMsg);
                    }

                    msgCursor.moveToNext();
                }
            }

            // Only the message cursor is closed here; each attachment cursor has already been
            // closed inside saveAttachmentToGDEnetMsgFromCursor.
            msgCursor.close();
        }
    }

    // The row count is the message itself plus one row per attachment: a cursor with 3 rows gives
    // noOfRows 4 and transaction type 1, and an empty cursor gives 1 and type 0; a null cursor
    // leaves pMsg unchanged, and the cursor is left open and unmoved.
    public static void saveTransactionTypeAndNumberOfRows(Cursor attachmentCursor, GDEnetMsg pMsg)
    {
        if (null != attachmentCursor)
        {
            if (attachmentCursor.getCount() > 0)
            {
                pMsg.setNoOfRows(attachmentCursor.getCount() + 1);
                pMsg.setTransactionType(1);
            }
            else
            {
                pMsg.setNoOfRows(1);
                pMsg.setTransactionType(0);
            }
        }
    }

    // Adds one ENET_ATTACHMENT per row, holding that row's path and type, then closes the cursor
    // even when it was empty, so callers must not use it afterwards; a null cursor adds nothing.
    public static void saveAttachmentToGDEnetMsgFromCursor(Cursor attachmentCursor, GDEnetMsg pMsg)
    {
        if (null != attachmentCursor)
        {
            if (attachmentCursor.getCount() > 0)
            {
                attachmentCursor.moveToFirst();
                while (!attachmentCursor.isAfterLast())
                {
                    ENET_ATTACHMENT newAttachment = new ENET_ATTACHMENT();
                    newAttachment.setFilePath(attachmentCursor.getString(attachmentCursor.getColumnIndex("path")));
                    newAttachment.setFileType(attachmentCursor.getInt(attachmentCursor.getColumnIndex("type")));
                    pMsg.addAttachment(newAttachment);

                    attachmentCursor.moveToNext();
                }
            }

            attachmentCursor.close();
        }
    }

    // Starts one GetTransactionStatisticsById request per message in the handler's incomplete
    // list; each listener writes back the times the server returned and marks the message synced
    // once its status is complete. Only the callback for the last message in the list broadcasts
    // the refresh request after success.
    public void syncIncompleteStatusListWithServer()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        ArrayList<GDEnetMsg> incompleteStatusMsgList = GDEnetMsgHandler.getSingletonInstance().getAllIncompleteStatusMessages();
        if (null != incompleteStatusMsgList)
        {
            int index = 0;
            // With ids 10, 11 and 12, lastMessageId stays 0 for the first two iterations and
            // becomes 12 on the third, so only message 12's callback finds its id equal to
            // finalLastMessageId.
            Long lastMessageId = 0L;
            while (index < incompleteStatusMsgList.size())
            {
                final GDEnetMsg pMsg = incompleteStatusMsgList.get(index);
                index++;
                if (index >= incompleteStatusMsgList.size()) {
                    lastMessageId = pMsg.getMessageId();
                }
                // Copied into a final local so the anonymous listener can capture the value as it
                // was for this iteration.
                final Long finalLastMessageId = lastMessageId;
                final GetTransactionStatisticsById getTransactionStatsById = new GetTransactionStatisticsById(getApplicationContext(), pMsg, new GetTransactionStatisticsByIdListener()
                {
                    @Override
                    public void onGetTransactionStatisticsByIdComplete()
                    {
                        // Each time is written to the database only when the server filled it with
                        // a non-empty string, so a missing time leaves the stored value untouched.
                        if (null != pMsg.getSentTime() && !"".equals(pMsg.getSentTime()))
                        {
                            MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgSentTimeIntoDatabase(pMsg);
                        }
                        if (null != pMsg.getDeliveredTime() && !"".equals(pMsg.getDeliveredTime()))
                        {
                            MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgDeliveredTimeIntoDatabase(pMsg);
                        }
                        if (null != pMsg.getOpenedTime() && !"".equals(pMsg.getOpenedTime()))
                        {
                            MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgOpenedTimeIntoDatabase(pMsg);

                            //IF NO ACKNOWLEDGE IS REQUESTED, AN OPENED MESSAGE HAS A COMPLETE STATUS
                            if (!pMsg.getRequestAcknowledge())
                            {
                                pMsg.setMsgStatusSyncWithServer(true);
                                MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgAcknowledgeTimeIntoDatabase(pMsg);
                                MyDatabase.getSingletonInstance(getApplicationContext()).updateStatusSyncFlagIntoDatabase(pMsg);
                            }
                        }
                        // A stored acknowledge time completes the status whether or not an
                        // acknowledge was requested, so the sync flag is written here too.
                        if (null != pMsg.getAckTime() && !"".equals(pMsg.getAckTime()))
                        {
                            pMsg.setMsgStatusSyncWithServer(true);
                            MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgAcknowledgeTimeIntoDatabase(pMsg);
                            MyDatabase.getSingletonInstance(getApplicationContext()).updateStatusSyncFlagIntoDatabase(pMsg);
                        }

                        if (finalLastMessageId.longValue() == pMsg.getMessageId())
                        {
                            AppStatus.sendMessageLogBroadcastMessage(c.r(getApplicationContext()), "refreshMessage");
                        }

                        // Runs after every successful callback, not only the last one.
                        MyDatabase.getSingletonInstance(getApplicationContext()).updateSendingMessageLastStatusToDone();
                    }

                    @Override
                    public void onGetTransactionStatisticsByIdFailed(int errorCode)
                    {
                        // On failure the refresh is broadcast for any message, not only the last
                        // one, and nothing is written to the database.
                        AppStatus.sendMessageLogBroadcastMessage(c.r(getApplicationContext()), "refreshMessage");
                    }
                });
            }

            // The list is cleared once all requests have been created, without waiting for their
            // callbacks; each listener keeps its own pMsg reference.
            if (incompleteStatusMsgList.size() > 0)
            {
                GDEnetMsgHandler.getSingletonInstance().clearIncompleteStatusList();
            }
        }
        // The sleep also runs when the handler returned a null list; it is skipped only by the
        // early return when offline.
        try
        {
            //BLOCKS THE CALLING THREAD FOR A WHILE
            Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error("Exception: syncIncompleteStatusListWithServer()");
        }
    }

    // Needs both a non-empty device id and a stored registration id; when either is missing the
    // method returns without a request or a broadcast.
    public void sendRegistrationIdToServer()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        if (!GdUtils.isEmpty(User.getInstance().getDeviceId()) && null != notificationRegistrationId && !"".equals(notificationRegistrationId))
        {
            SendAndroidDeviceRegistrationId sendAndroidDevRegIdToServer = new SendAndroidDeviceRegistrationId(getApplicationContext(), notificationRegistrationId, new SendAndroidDeviceRegistrationIdListener()
            {
                @Override
                public void onSendAndroidDeviceRegistrationIdComplete()
                {
                    gdLog.info("Registration token send to server successfully.");
                }

                @Override
                public void onSendAndroidDeviceRegistrationIdFailed(int errorCode)
                {
                    // Connectivity is checked again when the callback runs; only a lost connection
                    // marks the app offline, which makes the next getListOfPendingMessages call
                    // reSignOn.
                    if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
                    {
                        //THE APP IS OFFLINE
                        MainApplication.setSecureMessageOnlineStatus(false);
                    }
                    gdLog.error("Failed to send registration id to server.");
                }
            });
        }
    }

    public static void setSecureMessageOnlineStatus(boolean status)
    {
        //THIS IS USED TO KNOW IF THE APP IS IN ONLINE OR OFFLINE MODE
        isSecureMessageOnline = status;
    }

    // Has the same preconditions as sendRegistrationIdToServer; both listener callbacks are empty,
    // so the outcome is neither logged nor reported.
    public void sendUnRegisterDeviceRequestTokenToServer()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        if (!GdUtils.isEmpty(User.getInstance().getDeviceId()) && null != notificationRegistrationId && !"".equals(notificationRegistrationId))
        {
            String deviceId = User.getInstance().getDeviceId();
            UnregisterAndroidDeviceRegistrationId unRegisterrRegisterAndroidDevice = new UnregisterAndroidDeviceRegistrationId(getApplicationContext(), deviceId, notificationRegistrationId, new UnregisterAndroidDeviceRegistrationIdListener()
            {
                @Override
                public void onUnregisterAndroidDeviceRegistrationIdComplete()
                {

                }

                @Override
                public void onUnregisterAndroidDeviceRegistrationIdFailed(int errorCode)
                {

                }
            });
        }
    }

    // Runs on its own named thread: it does nothing when the audit trail is disabled or the home
    // directory cannot be listed; otherwise it turns every log file old enough into an outgoing
    // message with that file attached and hands the batch to sendLogMsgs.
    public void sendLogMsgsToServer()
    {
        new Thread(() ->
        {
            if (!SharedPreferencesHelper.getSecureMessageAuditTrailStatus(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())))
                return;
            File dir = new File (AppStatus.HOME_DIRECTORY);
            File[] directoryListing = dir.listFiles();
            if (null == directoryListing)
                return;
            //ITERATE THROUGH ALL THE FILES IN THE DIRECTORY
            ArrayList<GDEnetMsg> logGDEnetMsgList = new ArrayList<>();
            for (File logFile : directoryListing)
            {
                if (logFile.isFile())
                {
                    // ITS A FILE. CHECK IF IT IS EVEN A LOG FILE
                    String fileName = logFile.getName();
                    String findString = "_";
                    int findStringIndex = fileName.indexOf(findString);
                    // A name counts only if an underscore is followed by at least four characters:
                    // "a_b.txt" has its underscore at index 1 and length 7, and 7 - 2 = 5 passes,
                    // but the date part "b" then fails to parse and the file is only logged and
                    // skipped.
                    if (findStringIndex != -1 && fileName.length() - (findStringIndex + 1) >= 4)
                    {
                        String date = fileName.substring(findStringIndex+1);
                        // Cutting the last four characters assumes a dot plus a three-letter
                        // extension, leaving just the yyyyMMdd part.
                        date = date.substring(0, date.length()-4); //REMOVE THE EXTENSION OF THE FILE
                        //date HAS THE FIRST CHAR AS THE FIRST CHAR OF DATE
                        //e.g log_yyyyMMdd.txt
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date logFileDate;
                        try
                        {
                            //CHECK THE AGE OF THE LOG FILE IN DAYS AGAINST THE AUDIT TRAIL INTERVAL
                            logFileDate = formatter.parse(date);
                            long diff = new Date().getTime() - logFileDate.getTime(); //THIS WILL GIVE DIFFERENCE IN MILLISECONDS
                            // Integer division drops partial days: a file parsed to local midnight
                            // and checked 36 hours later gives 1, and one checked 23 hours later
                            // gives 0; with an interval of 0 every readable log file, today's
                            // included, is sent.
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            int daysInterval = SharedPreferencesHelper.getSecureMessageAuditTrailInterval(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                            if (diffDays >= daysInterval)
                            {
                                //SEND AUDITTRAIL LOG TO SERVER
                                GDEnetMsg logGDEnetMsg = new GDEnetMsg();
                                // The local transaction id is the current time down to the second.
                                String localTransactionId = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date());
                                logGDEnetMsg.setLocalTransactionId(localTransactionId);
                                logGDEnetMsg.setRequestAcknowledge(false);
                                logGDEnetMsg.setPriority(2);
                                logGDEnetMsg.setSenderDeviceName(SharedPreferencesHelper.getSecureMessageUsername());
                                logGDEnetMsg.setSenderDeviceId(User.getInstance().getDeviceId());
                                logGDEnetMsg.setReceiverDeviceName("Admin");
                                logGDEnetMsg.setReceiverDeviceId("-2");
                                logGDEnetMsg.setSubject("Audit Trail Log File");
                                DateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss",Locale.getDefault());
                                String body = "Audit Trail Message\r\n";
                                body += "DeviceID: " + logGDEnetMsg.getSenderDeviceId() + "\r\n";
                                body += "Date: " + df.format(new Date()) + "\r\n\r\n";
                                body += "See attached.";
                                logGDEnetMsg.setBody(body);
                                logGDEnetMsg.setSentTime("");
                                logGDEnetMsg.setDirection(0); //OUT MESSAGE
                                logGDEnetMsg.setNoOfRows(2); //1 msg + 1 attachment
                                logGDEnetMsg.setTransactionType(1); //MESSAGE WITH ATTACHMENT
                                ENET_ATTACHMENT logENETAttachment = new ENET_ATTACHMENT();
                                logENETAttachment.setFilePath(logFile.getAbsolutePath());
                                logENETAttachment.setFileType(6);
                                logGDEnetMsg.addAttachment(logENETAttachment);
                                logGDEnetMsgList.add(logGDEnetMsg);
                            }
                        }
                        catch (ParseException e)
                        {
                            gdLog.trace(Log.getStackTraceString(e));
                            gdLog.error("Exception: sendLogMsgsToServer()");
                        }
                    }
                }
            }
            //SEND OUT THE MESSAGES ONE BY ONE
            if(logGDEnetMsgList.size() > 0)
            {
                // sendLogMsgs is called only when at least one file qualified, so an empty batch
                // never takes the audit-trail lock.
                sendLogMsgs(logGDEnetMsgList);
            }
        }, "Send-Log-Msgs-Thread").start();
    }

    // Only one batch runs at a time: a second caller that finds the lock set returns at once, and
    // its list is not sent. Each message first starts a transaction, then sends its text and, for
    // type 1, its file; every failure is logged and passed to AppStatus.messageToLog.
    private void sendLogMsgs(ArrayList<GDEnetMsg> logGDEnetMsgList)
    {
        synchronized (this)
        {
            if (sendAuditTrailLock)
                return;
            sendAuditTrailLock = true;
        }
        for (GDEnetMsg gdEnetMsg: logGDEnetMsgList)
        {
            boolean success = false;
            StartTransactionForDevice startTransactionForDevice = new StartTransactionForDevice();
            success = startTransactionForDevice.sendTextTransactionForDeviceToServer(gdEnetMsg, null,PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
            if (success)
            {
                // Messages built by sendLogMsgsToServer always have transaction type 1, so they
                // take the branch with the file upload below.
                if (gdEnetMsg.getTransactionType() == 0)
                {
                    SendTextTransactionForDevice sendTextTransactionForDevice = new SendTextTransactionForDevice();
                    success = sendTextTransactionForDevice.sendTextTransactionToServer(gdEnetMsg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                    if (success)
                    {
                        gdLog.info("Log message send successfully");
                    }
                    else
                    {
                        gdLog.error("Failed to send log message! (MSG: L02)");
                        gdLog.error("Details:");
                        // Builds a one-line description of the failed message: for direction 0
                        // with transaction id "77" and receiver Admin(-2) it logs "TransactionID:
                        // 77. Recipient : Admin(-2)".
                        String deviceName = "";
                        if (!GdUtils.isEmpty(gdEnetMsg.getTransactionId()))
                        {
                            deviceName += "TransactionID: " + gdEnetMsg.getTransactionId() + ". ";
                        }
                        if (gdEnetMsg.getDirection() == 0)
                        {
                            deviceName += "Recipient : " + gdEnetMsg.getReceiverDeviceName() + "(" + gdEnetMsg.getReceiverDeviceId() + ")";
                        }
                        else
                        {
                            deviceName += "Sender : " + gdEnetMsg.getSenderDeviceName() + "(" + gdEnetMsg.getSenderDeviceId() + ")";
                        }
                        gdLog.error(deviceName);
                    }
                }
                else if (gdEnetMsg.getTransactionType() == 1)
                {
                    SendTextTransactionForDevice sendTextTransactionForDevice = new SendTextTransactionForDevice();
                    success = sendTextTransactionForDevice.sendTextTransactionToServer(gdEnetMsg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                    if (success)
                    {
                        SendFileTransactionForDevice sendFileTransactionForDevice = new SendFileTransactionForDevice();
                        success = sendFileTransactionForDevice.sendFileTransactionForDeviceToServer(gdEnetMsg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                        if (success)
                        {
                            ENET_ATTACHMENT attachment = null;
                            if(null == gdEnetMsg.getAttachmentList())
                                return;
                            // Only the first attachment is deleted; sendLogMsgsToServer adds
                            // exactly one attachment to each audit message.
                            attachment = (ENET_ATTACHMENT) gdEnetMsg.getAttachmentList().get(0);
                            File logFile = new File(attachment.getFilePath());
                            if (logFile.exists())
                            {
                                // Deleting the file after a successful upload keeps it from being
                                // sent again on the next run; if the delete fails, the file stays
                                // and qualifies again later.
                                if (!logFile.delete())
                                    gdLog.error("Failed to delete attachment");
                            }

                        }
                        else
                        {
                            gdLog.error("Failed to send log message! (MSG: L03)");
                            //SEND THE FAILED MESSAGE TO LOG
                            AppStatus.messageToLog(gdEnetMsg);
                        }
                    }
                    else
                    {
                        gdLog.error("Failed to send log message! (MSG: L02)");
                        //SEND THE FAILED MESSAGE TO LOG
                        AppStatus.messageToLog(gdEnetMsg);
                    }
                }
            }
            else
            {
                gdLog.error("Failed to send log message! (MSG: L01)");
                //SEND THE FAILED MESSAGE TO LOG
                AppStatus.messageToLog(gdEnetMsg);
            }
        }
        // Clears the caller's list, so the batch cannot be reused after sending.
        logGDEnetMsgList.clear();
        synchronized (this)
        {
            sendAuditTrailLock = false;
        }
    }

    // Declared final so subclasses cannot change the order: crash reporting is set up before
    // DaggerApplication.onCreate runs the injection, and AppStatus is created only after that.
    @Override
    public final void onCreate()
    {
        //CRASH REPORTING IS SET UP BEFORE ANYTHING ELSE
        initLibraries();
        super.onCreate();
        AppStatus.getInstance(getApplicationContext());
    }

    // Installs two separate crash reporters: Crashlytics through Fabric, explicitly enabled, and
    // ACRA, which takes its settings from the @ReportsCrashes annotation on this class.
    private void initLibraries()
    {
        Fabric.with ( this, new Crashlytics.Builder ()
                .core ( new CrashlyticsCore.Builder ().disabled ( false ).build () ).build () );
        ACRA.init(this);
    }

    // Builds the component and injects this application synchronously, but fetches database and
    // dataManager on a new thread so that work stays off the thread running onCreate; the two
    // fields stay null until that thread finishes.
    @Override
    protected b<? extends DaggerApplication> applicationInjector()
    {
        ApplicationComponent applicationComponent = DaggerApplicationComponent.builder().application(this).build();
        applicationComponent.inject(this);
        new Thread(()->
        {
            database = applicationComponent.getDatabase();
            dataManager = applicationComponent.getDataManager();
        }).start();
        return applicationComponent;
    }

    // While online, fetches go onto the single-thread executor so two fetches never overlap; while
    // offline, nothing is queued and a sign-on attempt is made instead.
    public void getListOfPendingMessages()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        if(isSecureMessageOnline)
        {
            //SEND THIS THREAD INTO THE THREADPOOL
            singleThreadExecutor.execute(()-> new GetListOfPendingMessages(getApplicationContext(), dataManager));
        }
        else
        {
            reSignOn();
        }

    }

    // Returns early only when a sign-on is already flagged and the EnableMessenger preference is
    // false (it defaults to true); otherwise it sets the flag and starts a thread that checks the
    // online status and connectivity again, and skips SignOnProcess while getSignOnLock reports
    // one in progress.
    public void reSignOn()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }

        if(reSignOnLock && !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("EnableMessenger", true))
            return;
        reSignOnLock = true;
        //RUN THE SIGN ON IN A NEW THREAD
        new Thread(() ->
        {
            try
            {
                if (!MainApplication.getOnlineStatus() && AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
                {
                    if (!getSignOnLock())
                        startSignOnProcess();
                }
            }
            catch (Exception e)
            {
                gdLog.trace(Log.getStackTraceString(e));
                gdLog.error("Exception: reSignOn()");
            }
            finally
            {
                // Cleared in finally so an exception from the sign-on does not leave the flag set.
                reSignOnLock = false;
            }
        }, "ReSignOnThread").start();
    }

    public static boolean getOnlineStatus()
    {
        return isSecureMessageOnline;
    }

    public boolean getSignOnLock()
    {
        return signOnLock;
    }

    // Nothing in this class calls this setter; reSignOn only reads the value through
    // getSignOnLock.
    public void setSignOnLock(final boolean lock)
    {
        signOnLock = lock;
    }

    // When called from reSignOn, SignOnProcess is constructed on the ReSignOnThread, using
    // dataManager as it is at that moment.
    public void startSignOnProcess()
    {
        if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext()))
        {
            AppStatus.sendSignOnBroadcastMessage(c.r(getApplicationContext()), "No internet connection");

            return;
        }
        new SignOnProcess(this, dataManager);
    }

    // Only stores the id; nothing is sent to the server until sendRegistrationIdToServer is
    // called.
    public void setRegistrationId(String notificationRegistrationId)
    {
        this.notificationRegistrationId = notificationRegistrationId;
    }
}
