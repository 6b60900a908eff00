/*
 * One row linking a notification event detail, through notificationEventDetailId, to a device
 * given by deviceId; it mirrors ChatEventDestination field for field.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

public final class NotificationEventDestination {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "notificationEventDestinations";
    public static final String ID = "id";
    public static final String NOTIFICATION_EVENT_DETAIL_ID = "notificationEventDetailId";
    public static final String DEVICE_ID = "deviceId";
    /**
     * id is a primitive long and reads 0 until setId runs.
     */
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private Long notificationEventDetailId;

    public final Long getNotificationEventDetailId() {
        return this.notificationEventDetailId;
    }

    public final void setNotificationEventDetailId(Long notificationEventDetailId) {
        this.notificationEventDetailId = notificationEventDetailId;
    }

    /**
     * deviceId is an Integer while the detail link is a Long, so both read as null until set but
     * hold different ranges.
     */
    private Integer deviceId;

    public final Integer getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(f $constructor_marker) {
            this();
        }
    }
}
