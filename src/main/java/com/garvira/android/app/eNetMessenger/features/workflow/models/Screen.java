/*
 * Describes one screen as a title plus two separate lists, controls and groups, both starting
 * empty. Nothing here orders or links the two lists.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class Screen {
    /**
     * Both lists are non-null from construction, so callers can iterate a new Screen without a
     * null check.
     */
    private List<Control> controls = new ArrayList();
    private List<Group> groups = new ArrayList();
    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final List<Group> getGroups() {
        return this.groups;
    }

    public final void setGroups(List<Group> groups) {
        j.g(groups, "<set-?>");
        this.groups = groups;
    }

    public final List<Control> getControls() {
        return this.controls;
    }

    public final void setControls(List<Control> controls) {
        j.g(controls, "<set-?>");
        this.controls = controls;
    }
}
