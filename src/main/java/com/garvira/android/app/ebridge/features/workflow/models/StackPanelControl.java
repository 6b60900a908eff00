/*
 * A control that nests other controls in a list, with orientation and dock kept as free-form
 * strings that nothing here checks. The child list starts empty, setControls passes the new list
 * to i.g before replacing it, and the getter returns the stored list itself.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class StackPanelControl extends Control {
    private String orientation;
    private String dock;
    private List<Control> controls = new ArrayList();

    public final String getOrientation() {
        return orientation;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public final String getDock() {
        return dock;
    }

    public final void setDock(String dock) {
        this.dock = dock;
    }

    public final List<Control> getControls() {
        return controls;
    }

    public final void setControls(List<Control> controls) {
        i.g(controls, "<set-?>");
        this.controls = controls;
    }
}
