/*
 * Holds a nullable default flag plus device and role lists, both of which start empty.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class Visibility {
    /**
     * Boolean rather than boolean, so null is a third state beside true and false, unlike
     * SendNotification's default_, which starts true.
     */
    private Boolean default_;
    private List<Device> devices = new ArrayList();
    private List<Role> roles = new ArrayList();

    public final Boolean getDefault() {
        return this.default_;
    }

    public final void setDefault(Boolean default_) {
        this.default_ = default_;
    }

    public final List<Role> getRoles() {
        return this.roles;
    }

    public final void setRoles(List<Role> roles) {
        j.g(roles, "<set-?>");
        this.roles = roles;
    }

    public final List<Device> getDevices() {
        return this.devices;
    }

    public final void setDevices(List<Device> devices) {
        j.g(devices, "<set-?>");
        this.devices = devices;
    }
}
