/*
 * Names a group of destinations and records an add-mode string for it.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class TeamGroup {
    private String addMode;
    /**
     * Starts empty; setDestinations stores the caller's list by reference, so later changes the
     * caller makes to that list are seen here.
     */
    private List<Destination> destinations = new ArrayList();
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddMode() {
        return this.addMode;
    }

    public final void setAddMode(String addMode) {
        this.addMode = addMode;
    }

    public final List<Destination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<Destination> destinations) {
        j.g(destinations, "<set-?>");
        this.destinations = destinations;
    }
}
