/*
 * Records one device as a destination of a chat event detail, linked by chatEventDetailId, with
 * the table and column names as string constants.
 */
package com.garvira.android.app.eNetMessenger.database.entity.workflow;

public final class ChatEventDestination {
    public static final String TABLE_NAME = "chatEventDestinations";
    public static final String ID = "id";
    public static final String CHAT_EVENT_DETAIL_ID = "chatEventDetailId";
    public static final String DEVICE_ID = "deviceId";
    public static final Companion Companion = new Companion();

    private long id;
    /**
     * Both links are boxed, so chatEventDetailId and deviceId read as null until set; deviceId is
     * an Integer here, unlike the String deviceId in User.
     */
    private Long chatEventDetailId;
    private Integer deviceId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getChatEventDetailId() {
        return chatEventDetailId;
    }

    public void setChatEventDetailId(Long chatEventDetailId) {
        this.chatEventDetailId = chatEventDetailId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public static final class Companion {
        private Companion() {}
    }
}
