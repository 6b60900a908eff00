/*
 * Timer task that calls notifyMe on the fragment it was built with, which clears the shared
 * admin-timer flag when it fires.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import java.util.TimerTask;

class AdminTimerTask extends TimerTask {


    final MessageLogFragment fragment;

    AdminTimerTask(MessageLogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.notifyMe();
    }


}
