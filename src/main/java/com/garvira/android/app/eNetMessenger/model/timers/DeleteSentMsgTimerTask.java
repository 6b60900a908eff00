/*
 * Timer task that, when fired, logs the current time and then has the app delete outgoing messages
 * from its database.
 */
package com.garvira.android.app.eNetMessenger.model.timers;

import android.util.Log;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.Date;
import java.util.TimerTask;

public class DeleteSentMsgTimerTask extends TimerTask {

	eNetMessengerApp m_pApp;
	GDEnetMsg  m_pCurrentMsg; 
	
	public void setEnetMessengerApp(eNetMessengerApp theApp){
		m_pApp=theApp;
	}
	
	public void setCurrentMsg(GDEnetMsg pMsg){
		m_pCurrentMsg=pMsg;
	}

	@Override
	public void run() {
		// The DeleteMessageDate log entry marks each firing, so scheduled deletions can be traced
		// in logcat.
		Date today = new Date();  
		Log.d("DeleteMessageDate",today.toString());				
		m_pApp.deleteOutgoingMsgsFromDatabase();
	}

}
