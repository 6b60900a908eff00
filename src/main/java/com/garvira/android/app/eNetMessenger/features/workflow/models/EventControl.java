/*
 * Control subclass holding a nullable canAddEvents flag and two EventMenu lists, the available
 * menu and the selected entries. The constructor starts both lists as separate empty ArrayLists,
 * so a new control has no entries in either.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class EventControl extends Control {
    /**
     * Declared as Boolean rather than boolean, so it can be null as well as true or false.
     */
    private Boolean canAddEvents;
    private List<EventMenu> eventMenu;
    private List<EventMenu> selectedEventMenu;

    public final Boolean getCanAddEvents() {
        return this.canAddEvents;
    }

    public final void setCanAddEvents(Boolean value) {
        this.canAddEvents = value;
    }

    public final List<EventMenu> getEventMenu() {
        return this.eventMenu;
    }

    public final void setEventMenu(List<EventMenu> value) {
        j.g(value, "<set-?>");
        this.eventMenu = value;
    }

    public final List<EventMenu> getSelectedEventMenu() {
        return this.selectedEventMenu;
    }

    public final void setSelectedEventMenu(List<EventMenu> value) {
        j.g(value, "<set-?>");
        this.selectedEventMenu = value;
    }

    public EventControl() {
        this.eventMenu = (List) (new ArrayList());
        this.selectedEventMenu = (List) (new ArrayList());
    }
}
