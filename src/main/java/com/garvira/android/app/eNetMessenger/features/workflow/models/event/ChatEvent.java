/*
 * CreateEvent subtype with a control name, a getCount flag, a device id and an unopened-chat
 * count, each a plain field with a getter and setter.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

public final class ChatEvent extends CreateEvent {
    private String controlName;
    /**
     * Its getter is named getGetCount because the field name itself begins with get.
     */
    private boolean getCount;
    private int deviceId;
    /**
     * Held as a long while deviceId is an int. Both are primitives, so they read 0 until set.
     */
    private long unOpenedChatCount;

    public final boolean getGetCount() {
        return this.getCount;
    }

    public final void setGetCount(boolean getCount) {
        this.getCount = getCount;
    }

    public final int getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public final long getUnOpenedChatCount() {
        return this.unOpenedChatCount;
    }

    public final void setUnOpenedChatCount(long unOpenedChatCount) {
        this.unOpenedChatCount = unOpenedChatCount;
    }

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }
}
