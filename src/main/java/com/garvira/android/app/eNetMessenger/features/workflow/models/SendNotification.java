/*
 * Holds notification settings: the text, the sound name, the target devices and roles, and a
 * default flag.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class SendNotification {
    /**
     * Unlike the nullable default_ in ReadOnly and Visibility, this is a primitive that starts
     * true, so a new object reports getDefault() as true until setDefault(false) is called.
     */
    private boolean default_ = true;
    private List<Device> devices = new ArrayList();
    private List<Role> roles = new ArrayList();
    /**
     * Text and soundName start null, and no fallback is applied here.
     */
    private String soundName;
    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final List<Device> getDevices() {
        return this.devices;
    }

    public final void setDevices(List<Device> devices) {
        j.g(devices, "<set-?>");
        this.devices = devices;
    }

    public final List<Role> getRoles() {
        return this.roles;
    }

    public final void setRoles(List<Role> roles) {
        j.g(roles, "<set-?>");
        this.roles = roles;
    }

    public final boolean getDefault() {
        return this.default_;
    }

    public final void setDefault(boolean default_) {
        this.default_ = default_;
    }

    public final String getSoundName() {
        return this.soundName;
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
