/*
 * Exposes one notification setting; there is no setter, so this code never assigns it.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class OnSentChatMessage {
    private SendNotification sendNotification;

    public final SendNotification getSendNotification() {
        return sendNotification;
    }
}
