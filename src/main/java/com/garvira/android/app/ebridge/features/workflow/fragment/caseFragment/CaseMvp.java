/*
 * Callback contract through which CaseBroadcastReceiver hands each parsed CaseNotification to its
 * listener.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

public interface CaseMvp {

    interface CaseBroadcast {
        void onDataReceived(CaseBroadcastReceiver.CaseNotification caseNotification);

    }
}
