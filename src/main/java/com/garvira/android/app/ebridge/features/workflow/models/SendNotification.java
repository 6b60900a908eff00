/*
 * Describes a notification: its text, the devices and roles it targets, a default flag and a sound
 * name. Both lists start empty, text and soundName start null, and each list setter passes the new
 * list to i.g first.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class SendNotification {
    private String text;
    private List<Device> devices = new ArrayList();
    private List<Role> roles = new ArrayList();
    /**
     * Unlike the nullable defaults in ReadOnly and Visibility, this is a primitive that starts
     * true, so an object that is never given a value reads as true.
     */
    private boolean default_ = true;
    private String soundName;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final List<Device> getDevices() {
        return devices;
    }

    public final void setDevices(List<Device> devices) {
        i.g(devices, "<set-?>");
        this.devices = devices;
    }

    public final List<Role> getRoles() {
        return roles;
    }

    public final void setRoles(List<Role> roles) {
        i.g(roles, "<set-?>");
        this.roles = roles;
    }

    public final boolean getDefault() {
        return default_;
    }

    public final void setDefault(boolean default_) {
        this.default_ = default_;
    }

    public final String getSoundName() {
        return soundName;
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
