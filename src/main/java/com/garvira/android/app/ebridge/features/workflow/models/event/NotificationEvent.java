/*
 * Describes a notification workflow event as a CreateEvent subclass: message text, the integer
 * device ids it targets, a control name and a sound name. The device-id list starts empty in the
 * constructor. The three strings stay null until set.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class NotificationEvent extends CreateEvent {
    public final java.lang.String getText() {
        return this.text;
    }

    public final void setText(java.lang.String text) {
        this.text = text;
    }

    private java.lang.String text;
    /**
     * Integer ids, unlike the long count and boxed Long ids used by other events, so ids must fit
     * in an int.
     */
    private List<Integer> deviceIds;
    private java.lang.String controlName;
    private java.lang.String soundName;

    public final List<Integer> getDeviceIds() {
        return this.deviceIds;
    }

    public final void setDeviceIds(List<Integer> deviceIds) {
        i.g(deviceIds, "<set-?>");
        this.deviceIds = deviceIds;
    }

    public final java.lang.String getControlName() {
        return this.controlName;
    }

    public final void setControlName(java.lang.String controlName) {
        this.controlName = controlName;
    }

    public final java.lang.String getSoundName() {
        return this.soundName;
    }

    public final void setSoundName(java.lang.String soundName) {
        this.soundName = soundName;
    }

    /**
     * An empty device list, not null, is the starting state. A notification with no ids set
     * therefore targets an empty list.
     */
    public NotificationEvent() {
        this.deviceIds = (List)(new ArrayList());
    }
}
