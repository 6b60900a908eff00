/*
 * Holds the optional notification for a change handler; the one field starts null and is stored
 * and returned as given, with no checks.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class OnChanged {
    private SendNotification sendNotification;

    public final SendNotification getSendNotification() {
        return sendNotification;
    }

    public final void setSendNotification(SendNotification sendNotification) {
        this.sendNotification = sendNotification;
    }
}
