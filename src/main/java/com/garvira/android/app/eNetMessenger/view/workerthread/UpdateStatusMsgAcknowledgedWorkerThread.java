package com.garvira.android.app.eNetMessenger.view.workerthread;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

/**
 * Runnable that reports a message as acknowledged, then stores its ack, sent, delivered and opened
 * times, and always ends by releasing the ack lock.
 */
public class UpdateStatusMsgAcknowledgedWorkerThread implements Runnable {
	GDEnetMsg m_pMsg;
	eNetMessengerApp m_pApp;
	
	public UpdateStatusMsgAcknowledgedWorkerThread(eNetMessengerApp pApp, GDEnetMsg pMsg) {
		super();
		
		this.m_pMsg = pMsg;
		this.m_pApp = pApp;
	}
    
	/**
	 * run() Override that starts worker thread.  Thread is invoked with new Thread(worker_thread).start()
	 */
	@Override
	public void run() {
		boolean bRetry = true;
		
		// With an ack time already recorded, nothing is sent or stored and only the lock is
		// released.
		if(this.m_pMsg.getAckTime() == null || this.m_pMsg.getAckTime().length() == 0) {
			for(int iRetries=0; iRetries<3; iRetries++) {
				if(iRetries > 0) {
					try {
						// Waits 5 s before the second attempt and 10 s before the third.
						Thread.sleep((iRetries*5)*1000);
					}
					catch (InterruptedException e) {
						GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, Log.getStackTraceString(e), GDLog.isDebugLogEnabled);
						GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Exception: DEVICE_ID_TAG", GDLog.isDebugLogEnabled);
					}
				}
				
				// Rows are sent one by one with a 1-based row number; a failed row is reported but
				// later rows are still sent, and only success on every row ends the retries.
				boolean bAllRowsSent = true;
				for(int iRowNo=0; iRowNo<this.m_pMsg.getNoOfRows(); iRowNo++) {
					this.m_pMsg.setCurrentSentRowNumber(iRowNo+1);
					if(this.m_pApp.getEnetMsgHandler().sendSetReviewedStatusByID(this.m_pMsg) == true) {
						if(iRowNo == (this.m_pMsg.getNoOfRows()-1) && bAllRowsSent) {
							//Once again we are successful so stop asking
							bRetry = false;
							// The outer increment takes this to 4, so no further attempt runs.
							iRetries = 3;
							break;
						}
					}
					else {
			    		if(this.m_pApp.isNetworkConnected() == false) {
							eNetMessengerApp.setOnlineStatus(false);
			    			this.m_pApp.sendConnectionErrorBroadcastMsg(-12); 
			    		}
			    		else {
			    			this.m_pApp.sendConnectionErrorBroadcastMsg(-12); 
			    		}
			    		
			    		this.m_pApp.sendSignOnBroadcastMsg("Failed to update message status! (MSG: R05)");
			    		bAllRowsSent = false;
					}
				}
			}
			
			// Runs only when the sends succeeded; each later step needs the previous update
			// to return 1.
			if(bRetry == false && this.m_pApp.getMsgDBInstance().updateMsgAcknowledgeTimeIntoDatabase(this.m_pMsg) == 1) {
				if(this.m_pApp.getEnetMsgHandler().sendGetTransactionStatisticsByID(this.m_pMsg) == true) {
					if(this.m_pApp.getMsgDBInstance().updateMsgSentTimeIntoDatabase(this.m_pMsg) == 1) {
						if(this.m_pApp.getMsgDBInstance().updateMsgDeliveredTimeIntoDatabase(this.m_pMsg) == 1) {
							if(this.m_pApp.getMsgDBInstance().updateMsgOpenedTimeIntoDatabase(this.m_pMsg) == 1) {
								//All status times stored, so the message is in sync with the server
								this.m_pMsg.setMsgStatusSyncWithServer(true);
								this.m_pApp.getMsgDBInstance().updateStatusSyncFlagIntoDatabase(this.m_pMsg);
								
								this.m_pApp.sendMsgAcknowledgedStatusToMsgLogBroadcastMsg();
							}					
						}					
					}
				} 
	    		else {
		    		if(this.m_pApp.isNetworkConnected() == false) {
						eNetMessengerApp.setOnlineStatus(false);
		    			this.m_pApp.sendConnectionErrorBroadcastMsg(-14); 
		    		}
		    		else {
		    			this.m_pApp.sendConnectionErrorBroadcastMsg(-14); 
		    		}
		    		
		    		this.m_pApp.sendSignOnBroadcastMsg("Failed to update message status! (MSG: R07)");
	    		}
			}
		}
		
		//Release msg status acknowledged lock so another message status acknowledge send can take place
		this.m_pApp.releaseLockMsgStatusAck();	
	}
	
}
