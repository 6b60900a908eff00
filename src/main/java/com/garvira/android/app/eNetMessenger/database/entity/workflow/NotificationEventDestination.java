/*
 * Links a notification event detail to one device: each instance holds the parent's
 * notificationEventDetailId and a deviceId, with the table name and constants for these two
 * columns and id.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class NotificationEventDestination {

    private long id;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Long getNotificationEventDetailId() {
        return notificationEventDetailId;
    }

    public final void setNotificationEventDetailId(Long notificationEventDetailId) {
        this.notificationEventDetailId = notificationEventDetailId;
    }

    private Long notificationEventDetailId;

    public final Integer getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Integer rather than int, so an unset device reads null, and unboxing it into an int before
     * it is set throws NullPointerException.
     */
    private Integer deviceId;

    public static final String TABLE_NAME = "notificationEventDestinations";
    public static final String ID = "id";
    public static final String NOTIFICATION_EVENT_DETAIL_ID = "notificationEventDetailId";
    public static final String DEVICE_ID = "deviceId";
}
