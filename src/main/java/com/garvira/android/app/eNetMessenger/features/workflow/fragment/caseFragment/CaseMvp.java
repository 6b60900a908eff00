/*
 * Groups the callback that CaseBroadcastReceiver invokes for each matching case broadcast.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

public interface CaseMvp {

  interface CaseBroadcast {
    // new data was received
    public void onDataReceived(CaseBroadcastReceiver.CaseNotification notification);
  }
}
