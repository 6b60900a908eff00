/*
 * A Control subtype that nests further Controls in a list, with orientation and dock kept as plain
 * strings. Because the list holds Control, a panel can contain another panel and so form a tree.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class StackPanelControl extends Control {
    private List<Control> controls = new ArrayList();
    /**
     * Neither string is checked against a fixed set of values.
     */
    private String dock;
    private String orientation;

    public final String getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public final String getDock() {
        return this.dock;
    }

    public final void setDock(String dock) {
        this.dock = dock;
    }

    public final List<Control> getControls() {
        return this.controls;
    }

    public final void setControls(List<Control> controls) {
        j.g(controls, "<set-?>");
        this.controls = controls;
    }
}
