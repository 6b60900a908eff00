/*
 * Receives broadcasts carrying case actions and turns each matching Intent into a
 * CaseNotification, which it hands to the CaseMvp.CaseBroadcast given at construction. onReceive
 * checks the action against CASE_ACTION. It then copies the case id, silent flag, message,
 * template guid and revision, control name and sound name out of the extras, using the key
 * constants declared at the end of the class. Finally it calls onDataReceived once with a new
 * notification, and Intents whose action fails the check are ignored.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.e.b.g;
import kotlin.e.b.j;

/**
 * Handles incoming case actions via Broadcast intents
 */
public final class CaseBroadcastReceiver extends BroadcastReceiver {

  public static final Companion Companion = new Companion(null);

  private CaseMvp.CaseBroadcast caseBroadcast;

  public CaseBroadcastReceiver(CaseMvp.CaseBroadcast caseBroadcast) {
    super();
    j.g(caseBroadcast, "caseBroadcast");

    this.caseBroadcast = caseBroadcast;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    j.g(context, "context");
    j.g(intent, "intent");

    // Proceeds only when j.n returns true for the intent's action and CASE_ACTION; otherwise the
    // broadcast is dropped with no callback.
    if (j.n(intent.getAction(), CASE_ACTION)) {
      CaseNotification notification = new CaseNotification();

      // Missing extras fall back to defaults: caseId becomes 0, the silent flag becomes true, and
      // each string field becomes null, since getStringExtra returns null for an absent key.
      notification.setCaseId(intent.getLongExtra(CASE_ID, 0));
      notification.setSilentNotification(intent.getBooleanExtra(IS_SILENT_NOTIFICATION, true));
      notification.setMessage(intent.getStringExtra(MESSAGE));

      notification.setTemplateGuid(intent.getStringExtra(TEMPLATE_GUID));
      notification.setTemplateRevision(intent.getStringExtra(TEMPLATE_REVISION));
      notification.setControlName(intent.getStringExtra(CONTROL_NAME));

      // The key used here is SOUND_NAME, whose value is "sound", so senders must put the sound
      // under that key and not under "soundName".
      notification.setSoundName(intent.getStringExtra(SOUND_NAME));

      caseBroadcast.onDataReceived(notification);
    }
  }

  public static final class CaseNotification {
    private long caseId;
    private boolean isSilentNotification;
    private String message;
    private String controlName;
    private String templateGuid;
    private String templateRevision;
    private String soundName;

    /**
     * Passes mask 1, so the three-argument constructor discards the given caseId and uses 0L; the
     * result has caseId 0 and isSilentNotification true.
     */
    public CaseNotification() {
      this(0, 1, null);
    }

    public CaseNotification(long caseId) {
      this.caseId = caseId;
      this.isSilentNotification = true;
    }

    /**
     * Bit 0 of mask picks the default: with mask 1 the caseId argument is replaced by 0L, and with
     * mask 0 it is kept, so (42, 0, null) yields caseId 42.
     */
    public CaseNotification(long caseId, int mask, g marker) {
      this((mask & 1) != 0 ? 0L : caseId);
    }

    public final long getCaseId() {
      return caseId;
    }

    public final void setCaseId(long caseId) {
      this.caseId = caseId;
    }

    public final boolean isSilentNotification() {
      return isSilentNotification;
    }

    public final void setSilentNotification(boolean isSilentNotification) {
      this.isSilentNotification = isSilentNotification;
    }

    public final String getMessage() {
      return message;
    }

    public final void setMessage(String message) {
      this.message = message;
    }

    public final String getTemplateGuid() {
      return templateGuid;
    }

    public final void setTemplateGuid(String templateGuid) {
      this.templateGuid = templateGuid;
    }

    public final String getTemplateRevision() {
      return templateRevision;
    }

    public final void setTemplateRevision(String templateRevision) {
      this.templateRevision = templateRevision;
    }

    public final String getControlName() {
      return controlName;
    }

    public final void setControlName(String controlName) {
      this.controlName = controlName;
    }

    public final String getSoundName() {
      return soundName;
    }

    public final void setSoundName(String soundName) {
      this.soundName = soundName;
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(g marker) {
      this();
    }
  }

  public static final String CASE_ACTION = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION";
  public static final String CASE_ID = "caseId";
  public static final String IS_SILENT_NOTIFICATION = "isSilentNotification";
  public static final String MESSAGE = "message";
  public static final String TEMPLATE_GUID = "templateGuid";
  public static final String TEMPLATE_REVISION = "templateRevision";
  public static final String CONTROL_NAME = "controlName";
  public static final String SOUND_NAME = "sound";
}
