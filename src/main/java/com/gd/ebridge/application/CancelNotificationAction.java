package com.gd.ebridge.application;

import androidx.core.app.NotificationManagerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancels through a NotificationManagerCompat of the application, the context the notification
 * channel helper posts with.
 */
public final class CancelNotificationAction implements Function0 {
    public final MainApplication application;

    public CancelNotificationAction(MainApplication mainApplication) {
        this.application = mainApplication;
    }

    /**
     * cancel(int) only removes a notification that was posted with that id and no tag.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cancels the notification with id 4.
        NotificationManagerCompat.from(this.application).cancel(4);
        return Unit.INSTANCE;
    }
}
