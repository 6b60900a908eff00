/*
 * Pairs a Tracking with a SendNotification, the same pair EventMenu carries; both start null and
 * are set independently, so either can be present without the other.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class OnChecked {
    private Tracking tracking;
    private SendNotification sendNotification;

    public final Tracking getTracking() {
        return this.tracking;
    }

    public final void setTracking(Tracking value) {
        this.tracking = value;
    }

    public final SendNotification getSendNotification() {
        return this.sendNotification;
    }

    public final void setSendNotification(SendNotification value) {
        this.sendNotification = value;
    }
}
