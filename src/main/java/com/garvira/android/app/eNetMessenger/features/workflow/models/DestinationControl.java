/*
 * Control subclass with two Destination lists, the full set and the selected set, plus a flag
 * recording whether the destination was updated. The constructor gives each list its own empty
 * ArrayList, so both can be used before any setter runs.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class DestinationControl extends Control {
    private List<Destination> destinations;
    private List<Destination> selectedDestinations;
    /**
     * Starts false and changes only through its setter; setting either list does not touch it.
     */
    private boolean wasDestinationUpdated;

    public final List<Destination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<Destination> value) {
        j.g(value, "<set-?>");
        this.destinations = value;
    }

    public final List<Destination> getSelectedDestinations() {
        return this.selectedDestinations;
    }

    public final void setSelectedDestinations(List<Destination> value) {
        j.g(value, "<set-?>");
        this.selectedDestinations = value;
    }

    public final boolean getWasDestinationUpdated() {
        return this.wasDestinationUpdated;
    }

    public final void setWasDestinationUpdated(boolean value) {
        this.wasDestinationUpdated = value;
    }

    public DestinationControl() {
        this.destinations = (List) (new ArrayList());
        this.selectedDestinations = (List) (new ArrayList());
    }
}
