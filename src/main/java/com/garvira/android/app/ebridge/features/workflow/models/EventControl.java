/*
 * A Control subtype listing the available event menus and the selected ones, plus a flag for
 * whether events may be added. Both lists start empty and are returned without copying.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class EventControl extends Control {

    /**
     * This is a Boolean, so it can be null as well as true or false. Unboxing a null here throws
     * NullPointerException.
     */
    private Boolean canAddEvents;
    private List<EventMenu> eventMenu = (List)new ArrayList();
    private List<EventMenu> selectedEventMenu = (List)new ArrayList();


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
        i.g(value, "<set-?>");
        this.eventMenu = value;
    }

    public final List<EventMenu> getSelectedEventMenu() {
        return this.selectedEventMenu;
    }

    public final void setSelectedEventMenu(List<EventMenu> value) {
        i.g(value, "<set-?>");
        this.selectedEventMenu = value;
    }
}
