/*
 * Names a group of destinations and keeps an addMode string that nothing here checks. The
 * destinations list starts empty, and its setter passes the new list to i.g before storing it. The
 * getter returns the stored list, so edits made through it change this group.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class TeamGroup {
    private String name;
    private String addMode;
    private List<Destination> destinations = new ArrayList();

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddMode() {
        return addMode;
    }

    public final void setAddMode(String addMode) {
        this.addMode = addMode;
    }

    public final List<Destination> getDestinations() {
        return destinations;
    }

    public final void setDestinations(List<Destination> destinations) {
        i.g(destinations, "<set-?>");
        this.destinations = destinations;
    }
}
