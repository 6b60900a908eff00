/*
 * Carries a chat workflow event as a CreateEvent subclass, with a device id, a control name, an
 * unopened-chat count and a flag read through getGetCount.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

public final class ChatEvent extends CreateEvent {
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

    /**
     * The field is named getCount, so its getter is getGetCount; it is a boolean flag, not a
     * number.
     */
    private boolean getCount;
    /**
     * Primitive fields: deviceId reads 0 and unOpenedChatCount reads 0L until set, so a zero
     * cannot be told apart from "never set".
     */
    private int deviceId;
    private long unOpenedChatCount;

    public final long getUnOpenedChatCount() {
        return this.unOpenedChatCount;
    }

    public final void setUnOpenedChatCount(long unOpenedChatCount) {
        this.unOpenedChatCount = unOpenedChatCount;
    }

    private String controlName;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

}
