/*
 * CreateEvent subtype describing a notification by its text, sound name, control name and a list
 * of device ids.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class NotificationEvent extends CreateEvent {
    private String controlName;
    /**
     * Null until set. Nothing in this class supplies a default sound.
     */
    private String soundName;
    private String text;
    /**
     * Holds boxed Integer ids and starts as an empty list. setDeviceIds replaces the list object,
     * and getDeviceIds returns that same object.
     */
    private List<Integer> deviceIds = new ArrayList();

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final List<Integer> getDeviceIds() {
        return this.deviceIds;
    }

    public final void setDeviceIds(List<Integer> deviceIds) {
        j.g(deviceIds, "<set-?>");
        this.deviceIds = deviceIds;
    }

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public final String getSoundName() {
        return this.soundName;
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
