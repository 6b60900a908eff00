/*
 * Watchdog task: when its timer fires it disconnects the HttpURLConnection passed to
 * setHttpConnection, cutting off a request still in progress.
 */
package com.garvira.android.app.eNetMessenger.model.timers;

import java.net.HttpURLConnection;
import java.util.TimerTask;

public class HttpRequestConnectionTimeoutTimerTask extends TimerTask{

	private HttpURLConnection m_pHttpUrlConnection;
	
	public void setHttpConnection(HttpURLConnection httpUrlConnection){
		m_pHttpUrlConnection = httpUrlConnection;
	}
	
	@Override
	public void run() {
		m_pHttpUrlConnection.disconnect();
	}
}
