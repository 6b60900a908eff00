/*
 * Turns a broadcast carrying the case notification action into a CaseNotificationData and passes
 * it to the handler given at construction. Intents with any other action are ignored. Each
 * recognised extra is copied into one field of the data object.
 */
package com.gd.ebridge.features.workflow.fragment.caseview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gd.model.workflow.CaseNotificationData;

import app.core.ui.features.workflow.caseview.notification.CaseNotificationHandler;

/**
 * Case broadcast receiver from notifications
 */
public final class CaseBroadcastReceiver extends BroadcastReceiver {

  public CaseNotificationHandler caseBroadcast;

  public CaseBroadcastReceiver(CaseNotificationHandler caseBroadcast) {
    this.caseBroadcast = caseBroadcast;
  }

  @Override
  public void onReceive(Context context, Intent receivedIntent) {
    // The constant comes first so that an intent with a null action yields false instead of
    // throwing.
    if ("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION".equals(receivedIntent.getAction())) {
      CaseNotificationData data = new CaseNotificationData();
      // Case ids missing from the intent arrive as -1.
      data.setCaseId(receivedIntent.getLongExtra("caseId", -1L));
      data.setCacheCaseId(receivedIntent.getLongExtra("cacheCaseId", -1L));
      // Null when the extra is absent, so the handler can tell a missing flag from false; when the
      // extra is present, the true default is never used.
      data.setSilentNotification(receivedIntent.hasExtra("isSilentNotification") ? Boolean.valueOf(receivedIntent.getBooleanExtra("isSilentNotification", true)) : null);
      data.setNotificationText(receivedIntent.getStringExtra("notificationText"));
      data.setMessage(receivedIntent.getStringExtra("message"));
      data.setTemplateGuid(receivedIntent.getStringExtra("templateGuid"));
      data.setTemplateRevision(receivedIntent.getStringExtra("templateRevision"));
      data.setControlName(receivedIntent.getStringExtra("controlName"));
      data.setSoundName(receivedIntent.getStringExtra("sound"));
      this.caseBroadcast.onCaseNotification(data);
    }

  }
}
