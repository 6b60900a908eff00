/*
 * Pairs a nullable default flag with a list of roles; a null default stays null rather than being
 * read as false, and the roles list starts empty.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class ReadOnly {
    private Boolean default_;
    private List<Role> roles = new ArrayList();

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
}
