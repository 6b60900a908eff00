/*
 * Declares the callback through which CaseBroadcastReceiver passes each parsed case notification.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

public interface CaseMvp {

    interface CaseBroadcast {

        void onDataReceived(CaseBroadcastReceiver.CaseNotification caseNotification);

    }
}
