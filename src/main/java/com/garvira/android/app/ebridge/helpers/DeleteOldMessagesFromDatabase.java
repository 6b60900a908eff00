/*
 * Removes sent or not-opened incoming messages older than a configured age, along with their
 * attachment folders and rows. startTimer schedules a one-shot task after that same age; the task
 * runs the matching delete method and then cancels its own Timer. Each delete method first checks
 * its enabled preference, fetches the candidate rows and hands them to deleteMessages, then
 * broadcasts "refreshMessage". getDeleteMessageIntervalInSeconds supplies both the timer delay and
 * the age cutoff, reading preferences each time so later changes apply.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.g.a.a_2;

import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteOldMessagesFromDatabase {

    private Context context;
    private MyDatabase database;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    private SharedPreferences preferences;

    public DeleteOldMessagesFromDatabase(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.database = MyDatabase.getSingletonInstance(context);
    }

    // messageType: 0 = outgoing (sent), 1 = incoming
    public void startTimer(int messageType) {
        // Any other messageType schedules nothing. Each call makes a new task with its own Timer,
        // so repeated calls add independent timers.
        switch (messageType) {
            case 0:
                if (SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences)) {
                    DeleteSentMsgTimerTask deleteSentMsgTimerTask = new DeleteSentMsgTimerTask();
                    // The delay is the interval in seconds times 1000; value 2 with unit 2 gives
                    // 172,800 s, which is 172,800,000 ms.
                    deleteSentMsgTimerTask.timer.schedule(deleteSentMsgTimerTask, getDeleteMessageIntervalInSeconds(messageType) * 1000);
                }
                break;
            case 1:
                boolean isEnabled = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences);
                if (isEnabled) {
                    DeleteIncomingMsgTimerTask deleteIncomingMsgTimerTask = new DeleteIncomingMsgTimerTask();
                    deleteIncomingMsgTimerTask.timer.schedule(deleteIncomingMsgTimerTask, getDeleteMessageIntervalInSeconds(messageType) * 1000);
                }
                break;
        }
    }

    /**
     * Converts the stored value and unit to seconds. Unit 1 treats the value as hours, 2 as days
     * and 3 as 30-day months; any other unit treats it as minutes. Minutes are built first and
     * then multiplied by 60. Example: value 2 with unit 2 gives 2 × 24 × 60 = 2880 minutes,
     * returned as 172,800 seconds.
     */
    private long getDeleteMessageIntervalInSeconds(int messageType) {
        int interval;
        long deleteInterval;
        if (messageType == 1) {
            interval = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageIntervalUnit(preferences);
            deleteInterval = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageInterval(preferences);
        } else {
            interval = SharedPreferencesHelper.getSecureMessageDeleteSentMessageIntervalUnit(preferences);
            deleteInterval = SharedPreferencesHelper.getSecureMessageDeleteSentMessageInterval(preferences);
        }
        long totalMins = deleteInterval;
        long totalHours;
        switch (interval) {
            case 1:
                totalMins = totalMins * 60;
                totalHours = totalMins * 60;
                break;
            case 2:
                totalMins = totalMins * 24 * 60;
                totalHours = totalMins * 60;
                break;
            case 3:
                totalMins = totalMins * 30 * 24 * 60;
                totalHours = totalMins * 60;
                break;
            default:
                totalHours = totalMins * 60;
                break;
        }
        return (totalHours) + (0);
    }

    /**
     * Considers every outgoing message. It broadcasts whenever at least one row was fetched, even
     * if none was old enough to delete.
     */
    public void deleteOutgoingMessagesFromDatabase() {
        if (SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences)) {
            Cursor cursorSentMsg = database.fetchAllOutgoingMessagesFromDatabase();
            if (cursorSentMsg != null) {
                if (cursorSentMsg.moveToFirst()) {
                    deleteMessages(cursorSentMsg, 0);
                    AppStatus.sendMessageLogBroadcastMessage(a_2.s(context), "refreshMessage");
                }
            }
            if (cursorSentMsg != null)
                cursorSentMsg.close();
        }
    }

    /**
     * sentTime is passed through Utils.Companion_2.getLocalStatusDateTime and parsed as MM/dd/yyyy
     * HH:mm:ss in the default locale. The age is truncated to whole minutes and compared with the
     * interval in seconds divided by 60. Example: with a 2880-minute cutoff, a message 2879.9
     * minutes old counts as 2879 and is kept.
     */
    private void deleteMessages(Cursor cursorSentMsg, int messageType) {
        while (!cursorSentMsg.isAfterLast()) {
            long messageTableId = cursorSentMsg.getLong(cursorSentMsg.getColumnIndex("id"));
            gdLog.debug(String.format("Deleting message transaction id: %s", cursorSentMsg.getLong(cursorSentMsg.getColumnIndex("transactionId"))));
            String sentTime = cursorSentMsg.getString(cursorSentMsg.getColumnIndex("sentTime"));
            String convertedTime = Utils.Companion_2.getLocalStatusDateTime(sentTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
            try {
                Date msgDate = simpleDateFormat.parse(convertedTime);
                Date currentDate = new Date();
                long timeDiffInMins = currentDate.getTime() - msgDate.getTime();
                int totalMins = (int) (timeDiffInMins / (60 * 1000));
                if (totalMins >= getDeleteMessageIntervalInSeconds(messageType) / 60) {
                    // A result of -1 leaves the message's attachments in place.
                    if (database.deleteMsgFromDatabase(messageTableId, messageType) != -1) {
                        gdLog.debug(String.format("Message deleted with transaction id: %s", cursorSentMsg.getLong(cursorSentMsg.getColumnIndex("transactionId"))));
                        deleteAttachments(messageTableId);
                    }
                }
            } catch (Exception ex) {
                gdLog.error("Failed to delete old message.");
                gdLog.trace(Log.getStackTraceString(ex));
            }
            // Kept outside the try, so a row that fails to parse or delete is logged and the loop
            // still moves on.
            cursorSentMsg.moveToNext();
        }
    }

    /**
     * Looks up attachments by the message's table id. A null or empty result deletes no files and
     * leaves any rows alone.
     */
    private void deleteAttachments(long messageTableId) {
        Cursor cursorPath = database.fetchAllAttachmentsForMsg(messageTableId);
        if (cursorPath != null) {
            if (cursorPath.moveToFirst()) {
                doDeleteAttachment(messageTableId, cursorPath);
            }
        }
        if (cursorPath != null)
            cursorPath.close();
    }

    /**
     * For each path that isSingleAttachmentInDatabase reports true for, deletes the whole parent
     * folder: .../attachments/12/photo.jpg removes .../attachments/12. The message's rows are
     * removed only after the loop, so every check runs while they still exist.
     */
    private void doDeleteAttachment(long messageTableId, Cursor cursorPath) {
        while (!cursorPath.isAfterLast()) {
            String pathName = cursorPath.getString(cursorPath.getColumnIndex("path"));
            if (GdUtils.isSingleAttachmentInDatabase(pathName, context)) {
                // For a path with no '/', lastIndexOf returns -1 and substring throws. The
                // exception reaches the catch in deleteMessages, and the rows are left in place.
                String attachmentFolder = pathName.substring(0, pathName.lastIndexOf('/'));
                GdUtils.deleteFilesAndFolder(attachmentFolder, true);
            }
            cursorPath.moveToNext();
        }
        database.deleteAttachmentFromDatabase(messageTableId);
    }

    /**
     * Same flow as the outgoing case, limited to the rows returned by
     * fetchAllNotOpenedIncomingMessages and using messageType 1.
     */
    public void deleteIncomingMessagesFromDatabase() {
        if (SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences)) {
            Cursor incomingMessages = database.fetchAllNotOpenedIncomingMessages();
            if (incomingMessages != null) {
                if (incomingMessages.moveToFirst()) {
                    deleteMessages(incomingMessages, 1);
                    AppStatus.sendMessageLogBroadcastMessage(a_2.s(context), "refreshMessage");
                }
            }
            if (incomingMessages != null)
                incomingMessages.close();
        }
    }

    /**
     * One-shot task that owns its Timer. The finally cancels that Timer after the single run, so
     * its thread ends even if the deletion throws.
     */
    class DeleteIncomingMsgTimerTask extends TimerTask {
        final Timer timer = new Timer();

        @Override
        public void run() {
            try {
                deleteIncomingMessagesFromDatabase();
            } finally {
                timer.cancel();
            }
        }
    }

    /**
     * Outgoing counterpart of DeleteIncomingMsgTimerTask, with the same self-cancelling Timer.
     */
    class DeleteSentMsgTimerTask extends TimerTask {
        final Timer timer = new Timer();

        @Override
        public void run() {
            try {
                deleteOutgoingMessagesFromDatabase();
            } finally {
                timer.cancel();
            }
        }
    }
}
