/*
 * Timer task that, each time a java.util.Timer fires it, has the app delete incoming messages from
 * its database.
 */
package com.garvira.android.app.eNetMessenger.model.timers;

import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.TimerTask;

public class DeleteIncomingMsgTimerTask extends TimerTask{

	eNetMessengerApp m_pApp;
	GDEnetMsg  m_pCurrentMsg; 
	
	public void setEnetMessengerApp(eNetMessengerApp theApp){
		m_pApp=theApp;
	}
	
	public void setCurrentMsg(GDEnetMsg pMsg){
		m_pCurrentMsg=pMsg;
	}


	/**
	 * setEnetMessengerApp must be called before scheduling, because run dereferences m_pApp on the
	 * timer thread.
	 */
	@Override
	public void run() {
		
		m_pApp.deleteIncomingMsgsFromDatabase();
		
	}

}
