package com.garvira.android.app.eNetMessenger.view.workerthread;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

/**
 * Runnable that reports a message as opened, stores its opened, sent and delivered times, and
 * marks it synced unless an acknowledge is still expected; it always ends by releasing the opened
 * lock.
 */
public class UpdateStatusMsgOpenedWorkerThread implements Runnable {
		GDEnetMsg m_pMsg;
		eNetMessengerApp _eNetMessengerApp;
		
		public UpdateStatusMsgOpenedWorkerThread(eNetMessengerApp pApp, GDEnetMsg pMsg) {
			super();
			
			this.m_pMsg = pMsg;
			this._eNetMessengerApp = pApp;
		}
	    
		/**
		 * run() Override that starts worker thread.  Thread is invoked with new Thread(worker_thread).start()
		 */
		@Override
		public void run() {
			boolean bRetry = true;
			boolean bSendFailed = false;
			
			//Is time message was opened by user NULL or empty?
			if(this.m_pMsg.getOpenedTime() == null || this.m_pMsg.getOpenedTime().length() == 0) {
				//Try sending the opened status up to three times
				for(int iRetries=0; iRetries<3; iRetries++) {
					if(iRetries > 0) {
						try {
							// Waits 5 s before the second attempt and 10 s before the third.
							Thread.sleep((iRetries*5)*1000);
						}
						catch (InterruptedException e) {
							GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
							GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: " + "UpdateStatusMsgOpenedWorkerThread()", GDLog.isDebugLogEnabled);
						}
					}
					
					// Rows are sent one by one with a 1-based row number; a failed row posts error
					// broadcasts but later rows are still sent, and only success on every row ends the retries.
					boolean bAllRowsSent = true;
					for(int iRowNo=0; iRowNo<this.m_pMsg.getNoOfRows(); iRowNo++) {
						this.m_pMsg.setCurrentSentRowNumber(iRowNo+1);
						if(this._eNetMessengerApp.getEnetMsgHandler().sendSetOpenedStatusByID(this.m_pMsg) == true) {
							if(iRowNo == (this.m_pMsg.getNoOfRows()-1) && bAllRowsSent) {
								//Once again we are successful so stop asking
								bRetry = false;
								iRetries = 3;
								break;
							}
						}
						else {
				    		if(this._eNetMessengerApp.isNetworkConnected() == false) {
								eNetMessengerApp.setOnlineStatus(false);
				    			this._eNetMessengerApp.sendConnectionErrorBroadcastMsg(-12); 
				    		}
				    		else {
				    			this._eNetMessengerApp.sendConnectionErrorBroadcastMsg(-12); 
				    		}
				    		
				    		this._eNetMessengerApp.sendSignOnBroadcastMsg("Failed to update message status! (MSG: R05)");
				    		bAllRowsSent = false;
						}
					}
					
					// bRetry is false only when every row succeeded in this pass.
					if(bRetry == false) {
						break;
					}
				}
				
				bSendFailed = bRetry;
			}
			
			//Opened time stored in database?
			if(bSendFailed == false && this._eNetMessengerApp.getMsgDBInstance().updateMsgOpenedTimeIntoDatabase(this.m_pMsg) == 1) {
				//Get transaction statistics
				if(this._eNetMessengerApp.getEnetMsgHandler().sendGetTransactionStatisticsByID(this.m_pMsg) == true) {
					//Try to update sent time
					if(this._eNetMessengerApp.getMsgDBInstance().updateMsgSentTimeIntoDatabase(this.m_pMsg) == 1) {
						//Try to update delivered time
						if(this._eNetMessengerApp.getMsgDBInstance().updateMsgDeliveredTimeIntoDatabase(this.m_pMsg) == 1) {
							//No acknowledge requested?  Then the message is in sync with the server
							if(this.m_pMsg.getRequestAcknowledge() == false) {
								// With an acknowledge requested, the sync flag stays unset here;
								// the acknowledged worker sets it after storing the ack time.
								this.m_pMsg.setMsgStatusSyncWithServer(true);
								
								// The results of this update and the sync flag update are not
								// checked.
								this._eNetMessengerApp.getMsgDBInstance().updateMsgAcknowledgeTimeIntoDatabase(this.m_pMsg);
								
								this._eNetMessengerApp.getMsgDBInstance().updateStatusSyncFlagIntoDatabase(this.m_pMsg);
								
								this._eNetMessengerApp.sendMsgOpenedStatusToMsgLogBroadcastMsg();
								
							}
						}					
					}
				} 
	    		else {
		    		// Reached only when the statistics request fails; code -14 tells this apart
		    		// from the -12 row send failure.
		    		if(this._eNetMessengerApp.isNetworkConnected() == false) {
						eNetMessengerApp.setOnlineStatus(false);
		    			this._eNetMessengerApp.sendConnectionErrorBroadcastMsg(-14); 
		    		}
		    		else {
		    			this._eNetMessengerApp.sendConnectionErrorBroadcastMsg(-14); 
		    		}
		    		
		    		this._eNetMessengerApp.sendSignOnBroadcastMsg("Failed to update message status! (MSG: R07)");
	    		}
			}
			
			//Release message status opened lock so another message status opened send can take place
			this._eNetMessengerApp.releaseLockMsgStatusOpened();
		}
}
