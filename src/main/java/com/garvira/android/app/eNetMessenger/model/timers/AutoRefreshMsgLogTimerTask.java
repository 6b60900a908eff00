/*
 * A TimerTask that keeps an eNetMessengerApp reference set through setEnetMessengerApp; its run
 * method has an empty body.
 */
package com.garvira.android.app.eNetMessenger.model.timers;

import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.TimerTask;

public class AutoRefreshMsgLogTimerTask extends TimerTask{
	
	eNetMessengerApp m_pApp;
	
	public void setEnetMessengerApp(eNetMessengerApp theApp){
		m_pApp=theApp;
	}


	@Override
	public void run() {
	}


}
