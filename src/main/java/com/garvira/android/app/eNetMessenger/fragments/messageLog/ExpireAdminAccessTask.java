/*
 * Timer task that, when it fires, calls the fragment's notifyMe to end the admin-access window
 * opened by a correct password.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import java.util.TimerTask;

class ExpireAdminAccessTask extends TimerTask {
    final MessageLogFragment fragment;

    ExpireAdminAccessTask(MessageLogFragment messageLogFragment) {
        fragment = messageLogFragment;
    }

    @Override
    public void run() {
        fragment.notifyMe();
    }
}
