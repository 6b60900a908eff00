/*
 * The application object that starts crash reporting and the shared AppStatus helper, then serves
 * as the entry point the rest of the app calls for network work. Almost every public network
 * method first checks connectivity; when there is none it broadcasts "No internet connection" and
 * returns without doing anything. Sending, retrying and pending-message fetches are queued on two
 * single-thread executors, while status updates, re-sign-on and audit-log sending start their own
 * threads. Plain boolean flags guard against overlapping runs, and the static online flag is
 * shared across the process. updateListOfIncompleteStatusFromDatabase must run before
 * syncIncompleteStatusListWithServer, because the sync reads the list that the update fills and
 * then clears it.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.content.c;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.GetListOfPendingMessages;
import com.garvira.android.app.eNetMessenger.helpers.RetrySendingFailedMessage;
import com.garvira.android.app.eNetMessenger.helpers.SendMessage;
import com.garvira.android.app.eNetMessenger.helpers.SignOnProcess;
import com.garvira.android.app.eNetMessenger.helpers.workerthread.UpdateStatusMsgAcknowledgedWorkerThread;
import com.garvira.android.app.eNetMessenger.helpers.workerthread.UpdateStatusMsgOpenedWorkerThread;
import com.garvira.android.app.eNetMessenger.interfaces.GetTransactionStatisticsByIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.SendAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.interfaces.UnregisterAndroidDeviceRegistrationIdListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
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
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
 * Crash reports are shown to the user in a dialog built from the listed string, style and icon
 * resources before they are posted to formUri.
 */
@ReportsCrashes(mode = ReportingInteractionMode.DIALOG, 
resDialogCommentPrompt=R.string.crash_dialog_comment_prompt, 
resDialogText=R.string.crash_dialog_text,
resDialogIcon=android.R.drawable.ic_dialog_info, 
resDialogTitle=R.string.crash_dialog_title,
resDialogTheme=R.style.AppTheme_Dialog,
resDialogEmailPrompt= R.string.crash_user_email_label,
resDialogOkToast=R.string.crash_dialog_ok_toast,
formUri = "http://203.0.113.10/Logs/acra.php?token=YOUR_ACRA_TOKEN&key=YOUR_ACRA_KEY&")
public class MainApplication extends PortSipApplication{
    /**
     * Has one worker and an unbounded queue, so pending-message fetches run one at a time in the
     * order they were submitted. The core thread is kept alive even with a zero keep-alive,
     * because core threads do not time out by default.
     */
    ThreadPoolExecutor singleThreadExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Separate from singleThreadExecutor, so sends and retries are ordered among themselves but
     * never wait behind a pending-message fetch. getSingleThreadSendMessageExecutor exposes it to
     * other callers.
     */
    ThreadPoolExecutor singleThreadSendMessageExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    
/**
 * Changed only through setSignOnLock; in this class it is only read, by reSignOn, to avoid
 * starting a second sign-on.
 */
private boolean signOnLock=false;
/**
 * Set for the whole run of sendLogMsgs so a second call while one is running ignores its list.
 */
private boolean sendAuditTrailLock=false;
	public  static boolean isAdminTimerAlive=false;
	public  static boolean isFactoryTimerAlive=false;
	/**
	 * Set when reSignOn starts its thread and cleared in that thread's finally block.
	 */
	private boolean reSignOnLock=false;
    /**
     * Static, so every caller in the process sees one value. It is read through getOnlineStatus
     * and set to false by the registration failure callback when the network is gone.
     */
    private static boolean isSecureMessageOnline=false;
   
/**
 * Stays null until setRegistrationId is called; both the registration and unregistration requests
 * are skipped while it is null or empty.
 */
private String notificationRegistrationId;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
	
    public static boolean getOnlineStatus(){
    	return isSecureMessageOnline;
    }
    
    public static void setSecureMessageOnlineStatus(boolean result){
        isSecureMessageOnline=result;
    }
    
    @Override
    public final void onCreate() {
	// ACRA is initialised before super.onCreate so that a crash during the parent class's setup is
	// already reported. AppStatus is created with the application context so it does not hold an
	// activity.
	ACRA.init(this);      
    	AppStatus.getInstance(this.getApplicationContext());       

        super.onCreate();       
    } 
    
    public void sendMessage(final String pRecipientId, final String pRecipientName, final String pSubject, 
			final String pMessage, final int pIntMsgPriority, final Boolean pRequireAcknowledgement, ArrayList<ENET_ATTACHMENT> pAttachmentList){
    	
    	// The caller's attachments are copied into a new list, so later changes to the caller's
    	// list cannot affect the queued send. A null or empty argument gives an empty list.
    	final ArrayList<ENET_ATTACHMENT> attachmentList = new ArrayList<ENET_ATTACHMENT>();
    	if(pAttachmentList != null && pAttachmentList.size() > 0){
    		attachmentList.addAll(pAttachmentList);
    	}
    	
    	// SendMessage is built on the worker thread, so messages go out one at a time in call
    	// order and this method returns at once.
    	singleThreadSendMessageExecutor.execute(
    			() -> new SendMessage(MainApplication.this).prepareToSendNewMessage(pRecipientId, pRecipientName, pSubject, 
    	    			pMessage, pIntMsgPriority, pRequireAcknowledgement, attachmentList));
    	
    }
    
	public ThreadPoolExecutor getSingleThreadSendMessageExecutor() {
		return singleThreadSendMessageExecutor;
	}
	
    /**
     * Uses the same executor as sendMessage, so a retry never overlaps a new send. The
     * RetrySendingFailedMessage instance is discarded, so any work it does happens in its
     * constructor.
     */
    public void retrySendingFailedMessages(){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
   
    	singleThreadSendMessageExecutor.execute(() -> new RetrySendingFailedMessage(MainApplication.this));
    	
    }
    
    /**
     * Unlike the other network calls, the upload object is created on the caller's thread.
     * eraseLog is passed through unchanged.
     */
    public void uploadLogToServer(boolean eraseLog){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	new UploadLogToServer(MainApplication.this, eraseLog);
    }
    
    /**
     * Writes message to filePath only when no file exists there yet, so an existing error file is
     * never overwritten. Each IOException is logged and swallowed, so callers get no failure
     * signal.
     */
    public void createAttachmentErrorFile(String filePath, String message, GDEnetMsg msg){
    	FileWriter fileWriter;

    	File errTxtFile = new File(filePath);
    	
		if(!errTxtFile.exists()){
	    	
    		try {
	    		fileWriter = new FileWriter(errTxtFile);
	    		try {
	    			fileWriter.append(message);

	    		} catch (IOException e) {
					gdLog.trace(Log.getStackTraceString(e));
  				  	gdLog.error("Exception: createAttachmentErrorFile()");
	    		}finally{
	    			// Flush and close each have their own try, so a failed flush still lets close
	    			// run.
	    			try {
	    				if(fileWriter != null){
		    				fileWriter.flush();
	    				}
    			  	} catch (IOException e){					 			  
    			  		gdLog.trace(Log.getStackTraceString(e));
    				  	gdLog.error("Exception: createAttachmentErrorFile()");
    			  	}
    			  	
    			  	try {
	    				if(fileWriter != null){
		    				fileWriter.close();
	    				}
    			  	} catch (IOException e){					 			  
    			  		gdLog.trace(Log.getStackTraceString(e));
    				  	gdLog.error("Exception: createAttachmentErrorFile()");
    			  	}
	    		}

    		} catch (IOException e) {
    			gdLog.trace(Log.getStackTraceString(e));
			  	gdLog.error("Exception: createAttachmentErrorFile()");
    		}
		}     	    	
    	
    }
    
    /**
     * Loads each stored message whose status is incomplete into GDEnetMsgHandler's
     * incomplete-status list, together with its attachments. syncIncompleteStatusListWithServer
     * consumes that list later.
     */
    public void updateListOfIncompleteStatusFromDatabase(){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	Cursor mCursor=null;
    	mCursor = MyDatabase.getSingletonInstance(getApplicationContext()).fetchAllIncompleteStatusFromDatabase();
    	if(mCursor!=null){
	    	if (mCursor.getCount() > 0) {
	    		mCursor.moveToFirst();
		    	while (!mCursor.isAfterLast()){
		    		long localDatabaseId = mCursor.getLong(mCursor.getColumnIndex("id"));
		    		String transactionId = mCursor.getString(mCursor.getColumnIndex("_id"));
		    		
		    		
		    		// Rows whose transaction ID contains a hyphen are skipped and are not queued
		    		// for a status sync.
		    		if(transactionId.indexOf('-') == -1){
		    			Cursor mFileCursor = MyDatabase.getSingletonInstance(getApplicationContext()).fetchAllAttachmentsForMsg(localDatabaseId);
		    			GDEnetMsg msg = new GDEnetMsg();
		    			
		    			if(mFileCursor!=null){
		    				// There is one row for the text plus one per attachment, so two
		    				// attachments give 3 rows and transaction type 1. With no attachments
		    				// it is 1 row and type 0. If the attachment cursor is null, both
		    				// fields keep the GDEnetMsg defaults.
		    				if (mFileCursor.getCount() > 0) {
		    					msg.setNoOfRows(mFileCursor.getCount()+1);
		    					msg.setTransactionType(1);
		    				}else{
		    					msg.setNoOfRows(1);
		    					msg.setTransactionType(0);
		    				}
		    			}
		    			
		    			msg.setDirection(mCursor.getInt(mCursor.getColumnIndex("nDirection")));
		    			// Only a stored 1 means true; 0 or any other value gives false. The same
		    			// rule applies to each status flag below.
		    			msg.setRequestAcknowledge((mCursor.getInt(mCursor.getColumnIndex("nRequestAcknowledge"))==1) ? true : false);
		    			msg.setLocalDatabaseId(mCursor.getLong(mCursor.getColumnIndex("id")));
		    			msg.setTransactionId(mCursor.getString(mCursor.getColumnIndex("_id")));			
		    			msg.setSubject(mCursor.getString(mCursor.getColumnIndex("strSubject")));
		    			msg.setBody(mCursor.getString(mCursor.getColumnIndex("strBody")));
		    			msg.setSenderDeviceId(mCursor.getString(mCursor.getColumnIndex("strSenderDeviceId")));
		    			msg.setSenderDeviceName(mCursor.getString(mCursor.getColumnIndex("strSenderDeviceName")));
		    			msg.setReceiverDeviceId(mCursor.getString(mCursor.getColumnIndex("strReceiverDeviceId")));
		    			msg.setReceiverDeviceName(mCursor.getString(mCursor.getColumnIndex("strReceiverDeviceName")));
		    			msg.setSentTime(mCursor.getString(mCursor.getColumnIndex("strSentTime")));
		    			msg.setSentStatus((mCursor.getInt(mCursor.getColumnIndex("nSentTimeStatus"))==1)? true: false);
		    			msg.setOpenedTime(mCursor.getString(mCursor.getColumnIndex("strOpenedTime")));
		    			msg.setOpenedStatus((mCursor.getInt(mCursor.getColumnIndex("nOpenedTimeStatus"))==1)? true: false);
		    			msg.setAckTime((mCursor.getString(mCursor.getColumnIndex("strAckTime"))));
		    			msg.setAckStatus((mCursor.getInt(mCursor.getColumnIndex("nAckTimeStatus"))==1)? true: false);
		    			msg.setDeliveredTime((mCursor.getString(mCursor.getColumnIndex("strDeliveredTime"))));
		    			msg.setDeliveredStatus((mCursor.getInt(mCursor.getColumnIndex("nDeliveredTimeStatus"))==1)? true: false);
		    			msg.setMsgAcknowledgedStatusInDatabase((mCursor.getInt(mCursor.getColumnIndex("nMsgAcknowledged"))==1)? true: false);
		    			msg.setPriority(mCursor.getInt(mCursor.getColumnIndex("nPriority")));
		    			
// Current status of the message as stored in the database
			    			msg.setMsgSendStatusInDatabase(msg.getSentStatus());
			    			// Copies the current flags into the in-database fields so later code
			    			// can see what is already stored. The acknowledged-in-database value
			    			// set earlier from nMsgAcknowledged is replaced here by the
			    			// nAckTimeStatus flag.
			    			msg.setMsgDeliveredStatusInDatabase(msg.getDeliveredStatus());
			    			msg.setMsgOpenedStatusInDatabase(msg.getOpenedStatus());
			    			msg.setMsgAcknowledgedStatusInDatabase(msg.getAckStatus());
		    			
		    			if(mFileCursor!=null){
		    				if (mFileCursor.getCount() > 0){
		    					mFileCursor.moveToFirst();
		    					while (!mFileCursor.isAfterLast()){
		    						ENET_ATTACHMENT pENET_attachment = new ENET_ATTACHMENT();
		    						pENET_attachment.setFilePath(mFileCursor.getString(mFileCursor.getColumnIndex(
		    								"strFilePath")));
		    						pENET_attachment.setFileType(mFileCursor.getInt(mFileCursor.getColumnIndex(
		    								"nFileType")));
		    						msg.addAttachment(pENET_attachment);
		    						mFileCursor.moveToNext();
		    					}
		    				}
		    				// The attachment cursor is closed for each message row; the outer
		    				// cursor is closed once after the loop.
		    				mFileCursor.close();
		    			}
			    		// Only rows that reach this point are added to the list, so rows with a
			    		// hyphenated transaction ID never get a status sync.
			    		GDEnetMsgHandler.getSingletonInstance().addMsgToIncompleteStatusList(msg);
		    		}		    		
		    		
		      	  	mCursor.moveToNext();
		    	}
	    	}
	    	mCursor.close();
    	}
    }
    
    /**
     * Starts one status request per queued message, then clears the list right away. Each callback
     * holds its own final pMsg, so clearing the list does not affect replies that arrive later.
     */
    public void syncIncompleteStatusListWithServer(){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	ArrayList<GDEnetMsg> incompleteStatusList = GDEnetMsgHandler.getSingletonInstance().getAllIncompleteStatusList();
    	if(incompleteStatusList != null){
    		for(int i = 0; i < incompleteStatusList.size(); i++){
    			final GDEnetMsg pMsg = incompleteStatusList.get(i);

    			new GetTransactionStatisticsById(MainApplication.this.getApplicationContext(), 
    					pMsg, new GetTransactionStatisticsByIdListener() {
					
					@Override
					public void onGetTransactionStatisticsByIdFailed(int pErrCode) {
						// On failure the database is left unchanged and the message log view is
						// only asked to refresh.
						AppStatus.sendMessageLogBroadcastMessage(c.j(getApplicationContext()), "refreshMessage");
					}
					
					@Override
					public void onGetTransactionStatisticsByIdComplete() {
						// Each time is written back only when the server reply filled it in, that
						// is, when it is neither null nor empty.
						if(!"".equals(pMsg.getSentTime()) && pMsg.getSentTime() != null){
							MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgSentTimeIntoDatabase(pMsg);
						}
						
						if(!"".equals(pMsg.getDeliveredTime()) && pMsg.getDeliveredTime() != null){
							MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgDeliveredTimeIntoDatabase(pMsg);
						}
						
						if(!"".equals(pMsg.getOpenedTime()) && pMsg.getOpenedTime() != null){
							MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgOpenedTimeIntoDatabase(pMsg);
							// When no acknowledgement was requested, being opened is the last
							// status the message can reach. It is therefore marked as synced, and
							// the acknowledge and sync fields are written now.
							if(!pMsg.getRequestAcknowledge()){
								pMsg.setMsgStatusSyncWithServer(true);
								MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgAcknowledgeTimeIntoDatabase(pMsg);
								MyDatabase.getSingletonInstance(getApplicationContext()).updateStatusSyncFlagIntoDatabase(pMsg);
							}
						}
						
						// An acknowledgement time always ends tracking for the message, whatever
						// the request-acknowledge setting.
						if(!"".equals(pMsg.getAckTime()) && pMsg.getAckTime() != null){
							pMsg.setMsgStatusSyncWithServer(true);
							MyDatabase.getSingletonInstance(getApplicationContext()).updateMsgAcknowledgeTimeIntoDatabase(pMsg);
							MyDatabase.getSingletonInstance(getApplicationContext()).updateStatusSyncFlagIntoDatabase(pMsg);
						}
						
						AppStatus.sendMessageLogBroadcastMessage(c.j(getApplicationContext()), "refreshMessage");
						// Runs after every successful reply, after the per-field updates and the
						// refresh broadcast.
						MyDatabase.getSingletonInstance(getApplicationContext()).updateSendingMessageLastStatusToDone();
					}
				});
    		}
    		
    		// The handler's list is cleared only when it had entries.
    		if(incompleteStatusList.size() > 0){
	    		GDEnetMsgHandler.getSingletonInstance().clearIncompleteStatusList();
    		}
    	}
    	
    	try {
    		// Blocks the calling thread for 3000 ms after the requests are started; it does not
    		// wait for their callbacks.
    		Thread.sleep(3000);
		} catch (InterruptedException e) {
			gdLog.trace(Log.getStackTraceString(e));
		  	gdLog.error("Exception: syncIncompleteStatusListWithServer()");
		}
    }
    
    public void sendRegistrationIdToServer(){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	// A request is made only when both a device ID and a notification registration ID are
    	// known; otherwise nothing is sent.
    	if(!GdUtils.isEmpty(User.getInstance().getDeviceId()) && (notificationRegistrationId != null) && !"".equals(notificationRegistrationId)){
	    	new SendAndroidDeviceRegistrationId(getApplicationContext(), notificationRegistrationId, new SendAndroidDeviceRegistrationIdListener() {
				
				@Override
				public void onSendAndroidDeviceRegistrationIdFailed(int pErrCode) {
					// The process-wide online flag is dropped only when the failure coincides with
					// lost connectivity. Other failures are just logged.
					if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
						setSecureMessageOnlineStatus(false);
					}
					gdLog.error("Failed to send registration id to server.");
				}
				
				@Override
				public void onSendAndroidDeviceRegistrationIdComplete() {
					gdLog.info("Registration token send to server successfully.");
				}
			});
    	}
    	
    }
    
    public void sendUnRegisterDeviceRequestTokenToServer(){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	User user = User.getInstance();	
    	
    	if(!GdUtils.isEmpty(user.getDeviceId()) && (notificationRegistrationId != null) && !"".equals(notificationRegistrationId)){
    		
    		String deviceId = user.getDeviceId();
	    	// Both callbacks are empty, so the result of unregistering is ignored.
	    	new UnregisterAndroidDeviceRegistrationId(getApplicationContext(), deviceId, notificationRegistrationId, new UnregisterAndroidDeviceRegistrationIdListener() {
				
				@Override
				public void onUnregisterAndroidDeviceRegistrationIdFailed(int pErrCode) {
					
				}
				
				@Override
				public void onUnregisterAndroidDeviceRegistrationIdComplete() {
					
				}
			});
    	}
    }
    
    public void sendSetOpenedStatusToServer(GDEnetMsg pMsg){
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	// The shared flag in AppStatus means a request made while one is already running is
    	// dropped, not queued. This method only sets the flag and never clears it.
    	if(!AppStatus.statusOpenedLock){
    		AppStatus.statusOpenedLock = true;
    		new Thread(new UpdateStatusMsgOpenedWorkerThread(this.getApplicationContext(), pMsg), "Msg-Status-Opened-Thread").start();
    	}
    	
    }
    
    public void sendSetReviewedStatusToServer(GDEnetMsg pMsg){
    	
    	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}
    	
    	// Uses the same drop-while-busy rule as sendSetOpenedStatusToServer, but with
    	// AppStatus.statusAcknowledgeLock.
    	if(!AppStatus.statusAcknowledgeLock){
    		AppStatus.statusAcknowledgeLock = true;
    		new Thread(new UpdateStatusMsgAcknowledgedWorkerThread(getApplicationContext(), pMsg), "Msg-Status-Acknowledge-Thread").start();
    	}
    }
    
    /**
     * On a background thread, and only when the audit-trail setting is on, turns each old enough
     * dated log file in AppStatus.HOME_DIRECTORY into an audit message for sendLogMsgs.
     */
    public void sendLogMsgsToServer(){
    	new Thread(() ->{
    		
    			SharedPreferences portSipSettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    			if(GDConfig.getSecureMessageAuditTrailStatus(portSipSettings)){
	    			//Get files from log directory
	        		File logDir = new File(AppStatus.HOME_DIRECTORY);
	        		File[] logFileList = logDir.listFiles();
	        	
	        		ArrayList<GDEnetMsg> logMsgList = new ArrayList<GDEnetMsg>();
	        		long lastIdTime = 0;
	        		for(File temp:logFileList) {
	        			if(temp.isFile()){
	        				String fileName = temp.getName();
	        				// For a name like app_yyyyMMdd.log, the text after the first
	        				// underscore, minus its last four characters, is parsed as the date.
	        				// Files without an underscore are skipped, and a name that does not
	        				// parse is logged and skipped.
	        				int startIndex = fileName.indexOf("_");
	        				if(startIndex != -1){
	        					String date = fileName.substring(startIndex + 1);
	        					date = date.substring(0, date.length() - 4);
	        					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	        	
	        					try {
	        						Date fileDate = dateFormat.parse(date);
	        						
	        						long diffInTime = (new Date()).getTime() - fileDate.getTime();
	        																				
	        						// Integer division rounds down to whole days, so a file 36
	        						// hours old counts as 1 day.
	        						int diffInDays = (int) (diffInTime / (1000 * 60 * 60 * 24));
	        						
	        						// A file is queued once its age in days reaches the configured
	        						// interval.
	        						if(diffInDays >= GDConfig.getSecureMessageAuditTrailInterval(portSipSettings)){
	        						
		        						GDEnetMsg msg = new GDEnetMsg();
		        	    		    	
		        	    		    	SimpleDateFormat localTransactionFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		        	    		    	// Each ID is at least one second after the previous one,
		        	    		    	// so IDs stay distinct at yyyyMMddHHmmss precision. For
		        	    		    	// example, two files handled at time t get IDs for t and t
		        	    		    	// + 1000 ms.
		        	    		    	long idTime = Math.max(System.currentTimeMillis(), lastIdTime + 1000);
		        	    		    	lastIdTime = idTime;
		        	    		    	String localTransactionId = localTransactionFormat.format(new Date(idTime));
		        	        			
			        					msg.setLocalTransactionId(localTransactionId);
			        					msg.setRequestAcknowledge(false);
			        					msg.setPriority(2);
			        					
			        					msg.setSenderDeviceName(GDConfig.getSecureMessageUsername());
			        	    			msg.setSenderDeviceId(User.getInstance().getDeviceId());
			        	    			
			        	    			msg.setReceiverDeviceName("Admin");
			        	    			msg.setReceiverDeviceId("-2");
			        	    			
			        	    			msg.setSubject("Audit Trail Log File");
			        	    			
			        	    			//Set body
			        	    			String body = "Audit Trail Message" + "\r\n";				
			        	    			body += "DeviceID: " + msg.getSenderDeviceId() + "\r\n";
			        	    			SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.getDefault());
			        	    			body += "Date: " + dateFormat2.format(new Date()) + "\r\n\r\n";
			        	    			body += "See attached.";
			        					
			        					msg.setBody(body);
			        					
			        					msg.setSentTime("");
			        					msg.setDirection(0);
			        					// One text row plus one attachment gives 2 rows. Type 1
			        					// sends the message down the file branch in sendLogMsgs.
			        					msg.setNoOfRows(2);
			        					msg.setTransactionType(1);
			        					
			        					ENET_ATTACHMENT attachment = new ENET_ATTACHMENT();
			        					attachment.setFilePath(temp.getAbsolutePath());
			        					attachment.setFileType(6);
			        					msg.addAttachment(attachment);
			        					
			        					logMsgList.add(msg);
	        						}
	        						
	        					} catch (ParseException e) {
	        						gdLog.trace(Log.getStackTraceString(e));
	        					  	gdLog.error("Exception: sendLogMsgsToServer()");
	        					}
	        				}
	        			}
	        		}
	        	        		
	        		if(logMsgList.size() > 0){
		        		sendLogMsgs(logMsgList);
		        	}
    			}
    	}, "Send-Log-Msgs-Thread").start();
    }
    
    /**
     * Sends each message in steps: start the transaction, send the text and, for type 1, send the
     * file. A step runs only if the one before it succeeded. After a full file send the local log
     * file is deleted so it is not sent again. Any failure is logged and the message is handed to
     * AppStatus.messageToLog, and the file is kept.
     */
    private void sendLogMsgs(ArrayList<GDEnetMsg> pMsgList){
    	if(!sendAuditTrailLock){
    		sendAuditTrailLock = true;
	    	for(GDEnetMsg msg:pMsgList){
	    		boolean result = (new StartTransactionForDevice()).sendTextTransactionForDeviceToServer(msg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	    		if(result){
	    			// Type 0 means a text-only message: a successful text send ends the work, and
	    			// a failure is logged with the transaction ID and recipient or sender.
	    			if(msg.getTransactionType() == 0){
	    				result = (new SendTextTransactionForDevice()).sendTextTransactionToServer(msg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	    				if(result){
	    					gdLog.info("Log message send successfully");
	    				}else{
	    					gdLog.error("Failed to send log message! (MSG: L02)");
	    					gdLog.error("Details:");
	    					String log = "";
	    					if(!GdUtils.isEmpty(msg.getTransactionId())){
	    						log += "TransactionID" + ": " + msg.getTransactionId() + ". ";
		    				}
	    					
	    					if(msg.getDirection() == 0){
	    						log += "Recipient" + " : " + msg.getReceiverDeviceName() + "(" + msg.getReceiverDeviceId() + ")";
	    					}else{
	    						log += "Sender" + " : " + msg.getSenderDeviceName() + "(" + msg.getSenderDeviceId() + ")";
	    					}
	    					gdLog.error(log);
	    				}
	    			}else if(msg.getTransactionType() == 1){
	    				result = (new SendTextTransactionForDevice()).sendTextTransactionToServer(msg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	    				if(result){
	    		    		result = (new SendFileTransactionForDevice()).sendFileTransactionForDeviceToServer(msg, null, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	    		    		if(result){
	    		    			//Array list is highly unlikely to be null
	    		    			if(msg.getAttachmentList() != null){
		    		    			// Only the first attachment is deleted; audit messages built
		    		    			// by sendLogMsgsToServer carry exactly one.
		    		    			ENET_ATTACHMENT ENET_attachment = (ENET_ATTACHMENT) msg.getAttachmentList().get(0);
		    		    			File attachment = new File(ENET_attachment.getFilePath());
		    		    			if(attachment.exists()){
		    		    				if(!attachment.delete()){
		    		    					gdLog.error("Failed to delete attachment");
		    		    				}
		    		    			}
	    		    			}else{
	    		    				return;
	    		    			}
				    		}else{
				    			gdLog.error("Failed to send log message! (MSG: L03)");
				    			AppStatus.messageToLog(msg);
				    		}
	    				}else{
	    					gdLog.error("Failed to send log message! (MSG: L02)");
	    					AppStatus.messageToLog(msg);
	    				}
	    			}
		    	}else{
		    		gdLog.error("Failed to send log message! (MSG: L01)");
		    		AppStatus.messageToLog(msg);
		    	}
			}
	    	// Empties the caller's list and releases the flag so a later call can run.
	    	pMsgList.clear();
	    	sendAuditTrailLock = false;
    	}
    }
    
    /**
     * Starts a background sign-on attempt that runs only when the app is offline, connected, and
     * not already signing on.
     */
    public void reSignOn(){
		if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
      		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                              "No internet connection" );	
      		return;
    	}

		// A thread is started when no re-sign-on is running, or whenever the EnableMessenger
		// preference is true, which is its value when it is unset.
		if(!reSignOnLock || PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("EnableMessenger", true)){
			
			reSignOnLock = true;
			
			new Thread(() -> {
					try{
	     				// The online and network checks are repeated inside the thread because
	     				// either may have changed since reSignOn was called.
	     				if(getOnlineStatus()!=true){
							if(AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
								
								if(!getSignOnLock()){
									startSignOnProcess();
								}
			    			}
						} 
					}catch (Exception e) {
						gdLog.trace(Log.getStackTraceString(e));
					  	gdLog.error("Exception: reSignOn()");
					}finally{
						// Runs even after an exception, so a failed attempt does not leave later
						// re-sign-on calls blocked.
						reSignOnLock = false;
					}
					
				}, "ReSignOnThread").start();
		
		}
	}
	

    	public boolean getSignOnLock(){
    		return this.signOnLock;
    	}
        
        /**
         * Callers use this to mark sign-on as busy; reSignOn does not start a new sign-on while it
         * is true.
         */
        public void setSignOnLock(boolean isBusy){
    		this.signOnLock=isBusy;
    	}
        
        /**
         * SignOnProcess receives this application and is built on the caller's thread after the
         * connectivity check.
         */
        public void startSignOnProcess(){
        	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
        		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                                "No internet connection" );	
        		return;
        	}
        	new SignOnProcess(this);	
        }
        
        public void getListOfPendingMessages(){
        	if(!AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
          		AppStatus.sendSignOnBroadcastMessage(c.j(this.getApplicationContext()),
                                  "No internet connection" );	
          		return;
        	}

        	// Fetches run on singleThreadExecutor, so they are ordered among themselves and never
        	// overlap, and they are kept apart from the send queue.
        	singleThreadExecutor.execute(() -> new GetListOfPendingMessages(getApplicationContext()));
        	
        }
        /**
         * Must be called before sendRegistrationIdToServer or
         * sendUnRegisterDeviceRequestTokenToServer, or both skip their request.
         */
        public void setRegistrationId(String registrationId){
        	this.notificationRegistrationId = registrationId;
        }
}
