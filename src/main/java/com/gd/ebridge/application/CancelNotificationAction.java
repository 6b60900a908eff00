package com.gd.ebridge.application;

import androidx.core.app.NotificationManagerCompat;

import com.gd.ebridge.fcm.NotificationChannelHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fetches the channel helper through getValue() on every call and builds a new
 * NotificationManagerCompat from its context.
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
        NotificationManagerCompat.from(((NotificationChannelHelper) this.application.notificationChannelHelper.getValue()).getApplication()).cancel(4);
        return Unit.INSTANCE;
    }
}
