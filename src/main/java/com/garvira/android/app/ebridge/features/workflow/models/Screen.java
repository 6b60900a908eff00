/*
 * Describes one screen by a title, a list of groups and a list of controls. Both lists start
 * empty, and their setters pass the new list to i.g before storing it. The getters return the
 * stored lists, so changes made through them show up here.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class Screen {
    private String title;
    private List<Group> groups = new ArrayList();
    private List<Control> controls = new ArrayList();

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final List<Group> getGroups() {
        return groups;
    }

    public final void setGroups(List<Group> groups) {
        i.g(groups, "<set-?>");
        this.groups = groups;
    }

    public final List<Control> getControls() {
        return controls;
    }

    public final void setControls(List<Control> controls) {
        i.g(controls, "<set-?>");
        this.controls = controls;
    }
}
