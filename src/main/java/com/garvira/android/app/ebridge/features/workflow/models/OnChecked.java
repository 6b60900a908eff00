/*
 * Pairs an optional tracking configuration with an optional notification for a checked handler;
 * both fields start null and are stored and returned unchanged, with no checks.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class OnChecked {
    private Tracking tracking;
    private SendNotification sendNotification;

    public final Tracking getTracking() {
        return tracking;
    }

    public final void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }

    public final SendNotification getSendNotification() {
        return sendNotification;
    }

    public final void setSendNotification(SendNotification sendNotification) {
        this.sendNotification = sendNotification;
    }
}
