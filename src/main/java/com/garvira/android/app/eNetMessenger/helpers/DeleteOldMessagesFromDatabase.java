/*
 * Deletes stored messages older than a user-set age, with sent and incoming messages handled
 * separately. startTimer schedules a one-shot task whose run calls
 * deleteOutgoingMessagesFromDatabase or deleteIncomingMessagesFromDatabase. Each of those fetches
 * a cursor and hands it to deleteMessages, which compares each row's sentTime with the interval
 * from getDeleteMessageIntervalInSeconds. For each message it deletes, it then removes the
 * attachment rows and, when GdUtils.isSingleAttachmentInDatabase allows, the attachment folders.
 * Each entry point rechecks its enable preference, and a refresh broadcast follows any non-empty
 * fetch.
 */
package com.garvira.android.app.eNetMessenger.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.content.c;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteOldMessagesFromDatabase {

	private Context context;
	private SharedPreferences preferences;
	private MyDatabase database;
	
	private Logger gdLog = LoggerFactory.getLogger(getClass());
	
	public DeleteOldMessagesFromDatabase(Context context){
		this.context = context;
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		database = MyDatabase.getSingletonInstance(context);
	}
	
	// msgType: 0 = sent messages, 1 = incoming messages
	public void startTimer(int msgType){
		// A msgType other than 0 or 1, or a disabled setting, schedules nothing.
		switch(msgType){
		case 0:
			if(SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences)){
				DeleteSentMsgTimerTask deleteSentMsgTimerTask = new DeleteSentMsgTimerTask();
				// The task runs once after the delay in milliseconds. Each call starts a new Timer
				// thread, which the task ends after it has run.
				deleteSentMsgTimerTask.timer.schedule(deleteSentMsgTimerTask, getDeleteMessageIntervalInSeconds(msgType) * 1000);
			}
			break;
		case 1:
			if(SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences)){
				DeleteIncomingMsgTimerTask deleteIncomingMsgTimerTask = new DeleteIncomingMsgTimerTask();
				deleteIncomingMsgTimerTask.timer.schedule(deleteIncomingMsgTimerTask, getDeleteMessageIntervalInSeconds(msgType) * 1000);
			}
			break;
		}
		
	}
	
	// The stored interval is in minutes, hours (unit 1), days (unit 2) or months (unit 3)
	private long getDeleteMessageIntervalInSeconds(int msgType){
		int intervalUnit;
		long deleteSentMessageInterval;
		// Any msgType other than 1 reads the sent-message settings.
		if(msgType == 1){
			intervalUnit = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageIntervalUnit(preferences);
			deleteSentMessageInterval = SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageInterval(preferences);
		}else{
			intervalUnit = SharedPreferencesHelper.getSecureMessageDeleteSentMessageIntervalUnit(preferences);
			deleteSentMessageInterval = SharedPreferencesHelper.getSecureMessageDeleteSentMessageInterval(preferences);
		}
		
		// Units other than 1 to 3, including 0, leave the value in minutes, so a stored 5 gives
		// 300 seconds. Unit 2 with a stored 3 gives 3*24*60 = 4320 minutes, then 259200 seconds.
		switch(intervalUnit){
		case 1:
			deleteSentMessageInterval *= 60;
			break;
		case 2:
			deleteSentMessageInterval *= 24;
			deleteSentMessageInterval *= 60;
			break;
		case 3:
			deleteSentMessageInterval *= 30;			//assuming 30 days a month
			deleteSentMessageInterval *= 24;
			deleteSentMessageInterval *= 60;
			break;
		}
		
		deleteSentMessageInterval += 0;
		// Converts the minute count built above to seconds.
		deleteSentMessageInterval *= 60;

		return deleteSentMessageInterval; 
	}
	
	/**
	 * The finally cancels this task's own Timer even if the delete throws, so its thread ends
	 * after the single run.
	 */
	private class DeleteSentMsgTimerTask extends TimerTask {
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
	
	/**
	 * Same as the sent task, but runs the incoming-message delete.
	 */
	private class DeleteIncomingMsgTimerTask extends TimerTask {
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
	
	public void deleteOutgoingMessagesFromDatabase() {
		// Rechecked here because the setting can change between scheduling and the task running;
		// when it is off, nothing is fetched.
		if(SharedPreferencesHelper.getSecureMessageDeleteSentMessageStatus(preferences)){
			Cursor cursor = database.fetchAllOutgoingMessagesFromDatabase();
			if (cursor != null && cursor.moveToFirst()){
				// moveToFirst leaves the cursor on its first row, and deleteMessages walks forward
				// from the current position.
				deleteMessages(cursor, 0);
				
				// The broadcast goes out whenever the cursor had rows, even if none were old
				// enough to delete.
				AppStatus.sendMessageLogBroadcastMessage(c.r(context), "refreshMessage");
			}
			
			if(cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Age is whole minutes since the sentTime converted by getLocalStatusDateTime. The limit is
	 * the interval divided by 60, so a 259200-second interval deletes rows at least 4320 minutes
	 * old. Preferences are reread for every row.
	 */
	private void deleteMessages(Cursor cursor, int msgType) {
		while(cursor.isAfterLast() == false){
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			gdLog.debug(String.format("Deleting message transaction id: %s", cursor.getLong(cursor.getColumnIndex("transactionId"))));						
			
			String date = cursor.getString(cursor.getColumnIndex("sentTime"));
			String localDate = Utils.Companion.getLocalStatusDateTime(date);
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
			try {
				Date parsedDate = dateFormat.parse(localDate);
				Date currentDate = new Date();
				long diff = currentDate.getTime() - parsedDate.getTime();
				long diffMinutes = (int)(diff / (60 * 1000));
				long deleteIntervalInMin = getDeleteMessageIntervalInSeconds(msgType)/60;
				if(diffMinutes >= deleteIntervalInMin){
					// Attachments are removed only when the row delete did not return -1.
					if(database.deleteMsgFromDatabase(id, msgType) != -1){
						gdLog.debug(String.format("Message deleted with transaction id: %s", cursor.getLong(cursor.getColumnIndex("transactionId"))));
						deleteAttachments(id);
					}
				}
			} catch (Exception e) {
				// A failure on one row is logged, and the loop still advances to the next row.
				gdLog.error("Failed to delete old message.");
				gdLog.trace(Log.getStackTraceString(e));
			}
			cursor.moveToNext();
		}
	}

	private void deleteAttachments(long id) {
		Cursor cursor = database.fetchAllAttachmentsForMsg(id);
		if (cursor != null && cursor.moveToFirst()){
			doDeleteAttachment(id, cursor);
		}
		
		if(cursor != null){
			cursor.close();
		}
	}

	/**
	 * Files are handled row by row, then the message's attachment rows are deleted once after the
	 * loop.
	 */
	private void doDeleteAttachment(long id, Cursor cursor) {
		while(cursor.isAfterLast() == false){
			String attachmentPath = cursor.getString(cursor.getColumnIndex("path"));
			if(GdUtils.isSingleAttachmentInDatabase(attachmentPath, context)){
				// Keeps the path up to its last '/', so for a/b/file.jpg the folder a/b is passed
				// to deleteFilesAndFolder.
				String _attachmentPath = attachmentPath.substring(0, attachmentPath.lastIndexOf('/'));
				GdUtils.deleteFilesAndFolder(_attachmentPath, true);
			}
			cursor.moveToNext();
		}
		database.deleteAttachmentFromDatabase(id);
	}
	
	public void deleteIncomingMessagesFromDatabase() {
		if(SharedPreferencesHelper.getSecureMessageDeleteIncomingMessageStatus(preferences)){
			// Uses fetchAllNotOpenedIncomingMessages; the rest mirrors the outgoing delete.
			Cursor cursor = database.fetchAllNotOpenedIncomingMessages();
			if (cursor != null && cursor.moveToFirst()){
				deleteMessages(cursor, 1);
				
				AppStatus.sendMessageLogBroadcastMessage(c.r(context), "refreshMessage");
			}
			
			if(cursor != null){
				cursor.close();
			}
		}
		
	}
	
	
}
