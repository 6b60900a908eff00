/*
 * Pairs a nullable default flag with role and device lists. Both lists start empty, and each list
 * setter passes the new list to i.g before storing it. The getters return the stored lists, so
 * edits made through them change this object.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class Visibility {
    private Boolean default_;
    private List<Role> roles = new ArrayList();
    private List<Device> devices = new ArrayList();

    public final Boolean getDefault() {
        return default_;
    }

    public final void setDefault(Boolean default_) {
        this.default_ = default_;
    }

    public final List<Role> getRoles() {
        return roles;
    }

    public final void setRoles(List<Role> roles) {
        i.g(roles, "<set-?>");
        this.roles = roles;
    }

    public final List<Device> getDevices() {
        return devices;
    }

    public final void setDevices(List<Device> devices) {
        i.g(devices, "<set-?>");
        this.devices = devices;
    }
}
