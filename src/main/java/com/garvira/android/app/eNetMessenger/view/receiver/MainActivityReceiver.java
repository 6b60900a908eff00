/*
 * Routes broadcasts meant for MainActivity by the extras they carry: incoming-message
 * notifications, app lock requests, toast codes, sign-on status text and connection errors. The
 * first matching case wins, in the order Notification, LockApp, then the ConnError code. Status
 * text goes to the activity's handler as a Message instead of being applied directly.
 */
package com.garvira.android.app.eNetMessenger.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class MainActivityReceiver extends BroadcastReceiver{

    
    MainActivity mainActivity;
    MainActivity.MessageHandler messageHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundlePrivate = intent.getExtras();
        if(bundlePrivate!=null)
        {
            String strNotificationBroadcast=bundlePrivate.getString("Notification");
            String strLockAppBroadcast=bundlePrivate.getString("LockApp");
            // Bundle.getInt returns 0 for missing keys, so a broadcast without ConnError lands in
            // the non-error branch, and one without ToastMessage shows no toast.
            int iConnectionErrorCode = bundlePrivate
                    .getInt("ConnError");
            int toastMessage = bundlePrivate
                    .getInt("ToastMessage");

            if(strNotificationBroadcast!=null)
            {
                String tranId = bundlePrivate.getString("tranId");
                mainActivity.launchIncomingMsgAlertDlg(tranId);
            }
            else if(strLockAppBroadcast!=null)
            {
                mainActivity.lockApp();
            }
            else if(iConnectionErrorCode>=0 && iConnectionErrorCode!=1){
                if(toastMessage>1)
                {
                    mainActivity.processToastMessages(mainActivity, toastMessage);					
                }
                else{
                    String strSignOnStatus=bundlePrivate.getString("SignOn");
                    if(strSignOnStatus!=null){
                        Message msgSignOn = Message.obtain();
                        msgSignOn.what=1;
                        Bundle b = new Bundle();
                        b.putString("KeySignon",strSignOnStatus);
                        // The online flag is read from the application when the message is built
                        // and paired with the status text.
                        b.putBoolean("KeyOnline",eNetMessengerApp.getOnlineStatus());
                        msgSignOn.setData(b);
                        messageHandler.sendMessage(msgSignOn);
                    }
                }
            }
            else{
                mainActivity.processConnectionError(mainActivity,iConnectionErrorCode);
            }
            
            
        }
    }

    public MainActivityReceiver(MainActivity activity,MainActivity.MessageHandler inMessageHandler) {
        mainActivity = activity;
        messageHandler=inMessageHandler;
    }

}
