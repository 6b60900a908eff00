/*
 * Reacts to connectivity broadcasts by updating the application's online and internet state and
 * starting sign-on when needed. It shares state with the MainActivity, handler and
 * eNetMessengerApp passed to the constructor: the handler receives status messages, and the
 * activity's storage-permission flag gates each sign-on attempt.
 */
package com.garvira.android.app.eNetMessenger.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class InternetStateChangeReceiver  extends BroadcastReceiver{
    eNetMessengerApp _eNetMessengerApp;
    MainActivity.MessageHandler messageHandler;
    MainActivity mainActivity;
    
    @SuppressWarnings("static-access")
    @Override
    public void onReceive(Context context, Intent intent) {
         boolean internetConnected=_eNetMessengerApp.haveNetworkConnection();

            // On loss of connection, only an app that was online posts the offline status (what 1,
            // with the same keys MainActivityReceiver uses) and shows a toast; the online flag is
            // cleared in every offline case.
            if(!internetConnected) {
                if(_eNetMessengerApp.getOnlineStatus()){
                    Message msgSignOn = Message.obtain();
                    msgSignOn.what = 1;
                    Bundle b = new Bundle();
                    b.putString("KeySignon","No Internet Connection...");
                    b.putBoolean("KeyOnline", false);
                    msgSignOn.setData(b);
                    messageHandler.sendMessage(msgSignOn);

                    _eNetMessengerApp.setSignOnStatusString("Offline");
                    Toast.makeText(mainActivity, R.string.no_internet_connection,
                            Toast.LENGTH_LONG).show();
                    if(mainActivity.hasPermissionToAccessStorage)
                    	_eNetMessengerApp.SignOn();
                } 
                _eNetMessengerApp.setOnlineStatus(false);
            } else {
            	_eNetMessengerApp.setInternetConnectionStatus(true);
                // A reconnect starts sign-on only when the app is offline, no sign-on is in
                // progress and storage access is granted.
                if(!_eNetMessengerApp.getOnlineStatus() && !_eNetMessengerApp.IsSignOnInProgress() && mainActivity.hasPermissionToAccessStorage)
                	_eNetMessengerApp.SignOn();
            }
    }

    
    public InternetStateChangeReceiver(MainActivity activity, MainActivity.MessageHandler inMessageHandler,eNetMessengerApp inApplication){
        _eNetMessengerApp = inApplication;
        messageHandler=inMessageHandler;
        mainActivity=activity;
    }
}
