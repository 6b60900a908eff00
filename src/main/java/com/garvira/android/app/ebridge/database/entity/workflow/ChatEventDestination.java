/*
 * One row linking a chat event detail, through chatEventDetailId, to a device given by deviceId;
 * NotificationEventDestination has the same shape for notification events.
 */
package com.garvira.android.app.ebridge.database.entity.workflow;

import kotlin.e.b.f;

/**
 * This entity links a <see cref="ChatEventDetail"/> to a
 * destination device.
 */
public final class ChatEventDestination {

    public static final Companion Companion = new Companion(null);
    public static final String TABLE_NAME = "chatEventDestinations";
    public static final String ID = "id";
    public static final String CHAT_EVENT_DETAIL_ID = "chatEventDetailId";
    public static final String DEVICE_ID = "deviceId";

    /**
     * id stays 0 until assigned; nothing in this class assigns it.
     */
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Both link fields are boxed types, so they are null until set, unlike id, which defaults to
     * 0.
     */
    private Long chatEventDetailId;

    public final Long getChatEventDetailId() {
        return this.chatEventDetailId;
    }

    public final void setChatEventDetailId(Long chatEventDetailId) {
        this.chatEventDetailId = chatEventDetailId;
    }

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
