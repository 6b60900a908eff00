/*
 * Turns broadcast intents that carry the case action into CaseNotification objects and hands each
 * one to the CaseMvp.CaseBroadcast callback given at construction. onReceive first filters by
 * action. It then copies the extras named by the public key constants into a new notification and
 * calls onDataReceived once for each matching intent. Senders must put extras under these same key
 * constants, or the receiver reads defaults. CaseNotification is a plain mutable holder with no
 * validation.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CaseBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action string matched in onReceive; an intent with any other action, or with no action, is
     * ignored.
     */
    public static final String CASE_ACTION = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION";
    /**
     * Extra keys read by onReceive. A missing extra yields the default given there: 0 for the case
     * id, true for the silent flag and null for each string.
     */
    public static final String CASE_ID = "caseId";
    public static final String IS_SILENT_NOTIFICATION = "isSilentNotification";
    public static final String MESSAGE = "message";
    public static final String TEMPLATE_GUID = "templateGuid";
    public static final String TEMPLATE_REVISION = "templateRevision";
    public static final String CONTROL_NAME = "controlName";
    public static final String SOUND_NAME = "sound";

    /**
     * Callback that gets every parsed notification. It is set only in the constructor, so a null
     * passed there makes onReceive throw a NullPointerException on the first matching intent.
     */
    private CaseMvp.CaseBroadcast caseBroadcast;

    public CaseBroadcastReceiver(CaseMvp.CaseBroadcast caseBroadcast) {
        super();
        this.caseBroadcast = caseBroadcast;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling equals on the constant rather than on getAction() means an intent with a null
        // action is rejected instead of throwing.
        if (!CASE_ACTION.equals(intent.getAction())) {
            return;
        }
        CaseNotification caseNotification = new CaseNotification();
        caseNotification.setCaseId(intent.getLongExtra(CaseBroadcastReceiver.CASE_ID, 0L));
        // The default is true, so an intent without this extra counts as silent, matching the
        // CaseNotification constructor default.
        caseNotification.setSilentNotification(intent.getBooleanExtra(CaseBroadcastReceiver.IS_SILENT_NOTIFICATION, true));
        // String extras stay null when absent, so consumers must handle null message, template,
        // control and sound fields.
        caseNotification.setMessage(intent.getStringExtra(CaseBroadcastReceiver.MESSAGE));
        caseNotification.setTemplateGuid(intent.getStringExtra(CaseBroadcastReceiver.TEMPLATE_GUID));
        caseNotification.setTemplateRevision(intent.getStringExtra(CaseBroadcastReceiver.TEMPLATE_REVISION));
        caseNotification.setControlName(intent.getStringExtra(CaseBroadcastReceiver.CONTROL_NAME));
        caseNotification.setSoundName(intent.getStringExtra(CaseBroadcastReceiver.SOUND_NAME));
        // Delivered synchronously inside onReceive. A new object is built per intent, so the
        // callback may keep it without later broadcasts overwriting it.
        caseBroadcast.onDataReceived(caseNotification);
    }

    /**
     * Mutable value holder for one case broadcast. Every field starts at a default and is filled
     * by setters, so no field is required.
     */
    public static final class CaseNotification {
        private long caseId;
        private boolean isSilentNotification;
        private String message;
        private String templateGuid;
        private String templateRevision;
        private String controlName;
        private String soundName;

        /**
         * Silent defaults to true here, so both constructors give a silent notification whose
         * strings stay null until setters run.
         */
        public CaseNotification(long caseId) {
            this.caseId = caseId;
            isSilentNotification = true;
        }

        /**
         * Delegates with case id 0, the same value onReceive uses when the case id extra is
         * missing.
         */
        public CaseNotification() {
            this(0L);
        }

        public long getCaseId() {
            return caseId;
        }

        public void setCaseId(long caseId) {
            this.caseId = caseId;
        }

        public boolean isSilentNotification() {
            return isSilentNotification;
        }

        public void setSilentNotification(boolean silentNotification) {
            isSilentNotification = silentNotification;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTemplateGuid() {
            return templateGuid;
        }

        public void setTemplateGuid(String templateGuid) {
            this.templateGuid = templateGuid;
        }

        public String getTemplateRevision() {
            return templateRevision;
        }

        public void setTemplateRevision(String templateRevision) {
            this.templateRevision = templateRevision;
        }

        public String getControlName() {
            return controlName;
        }

        public void setControlName(String controlName) {
            this.controlName = controlName;
        }

        public String getSoundName() {
            return soundName;
        }

        public void setSoundName(String soundName) {
            this.soundName = soundName;
        }
    }
}
