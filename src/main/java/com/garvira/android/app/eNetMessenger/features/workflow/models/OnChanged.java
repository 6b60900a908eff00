/*
 * Wraps a single SendNotification, null until set; the class adds no logic beyond storing and
 * returning it.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class OnChanged {
    private SendNotification sendNotification;

    public final SendNotification getSendNotification() {
        return this.sendNotification;
    }

    public final void setSendNotification(SendNotification value) {
        this.sendNotification = value;
    }
}
