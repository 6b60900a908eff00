/*
 * Holds one notification setting behind a getter; this class offers no setter.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class OnSentChatMessage {
    private SendNotification sendNotification;

    public final SendNotification getSendNotification() {
        return this.sendNotification;
    }
}
