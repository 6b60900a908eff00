/*
 * Pairs a nullable default read-only flag with a list of role entries.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class ReadOnly {
    /**
     * A Boolean, so null is a third state beside false; it is named default_ because default is a
     * Java keyword.
     */
    private Boolean default_;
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
}
