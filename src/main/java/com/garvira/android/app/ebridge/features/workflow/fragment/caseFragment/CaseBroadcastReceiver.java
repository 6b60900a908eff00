/*
 * Turns case broadcasts into a typed object for the case screen. onReceive checks each intent's
 * action against CASE_ACTION with j.u and returns early if that check fails. Otherwise it copies
 * the extras named by the key constants into a new CaseNotification and hands it to the
 * CaseBroadcast given at construction. The key constants form the contract with the sender, so a
 * mismatched key silently yields a default.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class CaseBroadcastReceiver extends BroadcastReceiver {

    /**
     * Receives each notification built in onReceive; it is set once in the constructor.
     */
    private CaseMvp.CaseBroadcast caseBroadcast;

    public CaseBroadcastReceiver(CaseMvp.CaseBroadcast caseBroadcast) {
        super();
        j.h(caseBroadcast, "caseBroadcast");
        this.caseBroadcast = caseBroadcast;
    }


    public static final Companion Companion = new Companion(null);
    /**
     * Action string that onReceive compares each intent's action with before it reads any extras.
     */
    public static final String CASE_ACTION = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION";
    public static final String IS_SILENT_NOTIFICATION = "isSilentNotification";
    public static final String CASE_ID = "caseId";
    public static final String MESSAGE = "message";
    public static final String TEMPLATE_GUID = "templateGuid";
    public static final String TEMPLATE_REVISION = "templateRevision";
    public static final String CONTROL_NAME = "controlName";
    public static final String SOUND_NAME = "sound";

    @Override
    public void onReceive(Context context, Intent intent) {
        j.h(context, "context");
        j.h(intent, "intent");
        // When this check fails, no extra is read and the callback is not called.
        if (!j.u(intent.getAction(), CaseBroadcastReceiver.CASE_ACTION)) {
            return;
        }

        // With mask 1 the caseId argument is ignored, so this starts as case 0 and silent; the
        // extras below then overwrite each field.
        CaseNotification notification = new CaseNotification(0L, 1, null);
        // An absent caseId extra reads as 0, the same value the default constructor gives.
        notification.setCaseId(intent.getLongExtra(CaseBroadcastReceiver.CASE_ID, 0L));
        // An absent flag reads as true, so a broadcast without it is treated as silent.
        notification.setSilentNotification(intent.getBooleanExtra(CaseBroadcastReceiver.IS_SILENT_NOTIFICATION, true));
        // getStringExtra returns null for an absent key, so each text field set here may end up
        // null.
        notification.setMessage(intent.getStringExtra(CaseBroadcastReceiver.MESSAGE));
        notification.setTemplateGuid(intent.getStringExtra(CaseBroadcastReceiver.TEMPLATE_GUID));
        notification.setTemplateRevision(intent.getStringExtra(CaseBroadcastReceiver.TEMPLATE_REVISION));
        notification.setControlName(intent.getStringExtra(CaseBroadcastReceiver.CONTROL_NAME));
        notification.setSoundName(intent.getStringExtra(CaseBroadcastReceiver.SOUND_NAME));
        caseBroadcast.onDataReceived(notification);
    }

    /**
     * Has no members; the public constructor ignores its argument and delegates to the private
     * one, matching the null passed when Companion is created above.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }


    public static final class CaseNotification {
        private long caseId;
        private boolean isSilentNotification;
        private String message;
        private String templateGuid;
        private String templateRevision;
        private String controlName;
        private String soundName;

        /**
         * Every notification starts silent; the flag must be cleared explicitly to get a
         * non-silent one.
         */
        public CaseNotification(long caseId) {
            this.caseId = caseId;
            this.isSilentNotification = true;
        }

        // Default-argument constructor: bit 0 of mask set means caseId was omitted and defaults to 0.
        public CaseNotification(long caseId, int mask, g marker) {
            // Example: mask 1 with caseId 42 gives 0, while mask 0 keeps 42; the marker is never
            // read.
            this((mask & 1) != 0 ? 0L : caseId);
        }

        public final long getCaseId() {
            return caseId;
        }

        public final void setCaseId(long caseId) {
            this.caseId = caseId;
        }

        public final boolean isSilentNotification() {
            return this.isSilentNotification;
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

        /**
         * Goes through the mask form with bit 0 set, so the result is case 0 and silent.
         */
        public CaseNotification() {
            this(0L, 1, null);
        }
    }
}
