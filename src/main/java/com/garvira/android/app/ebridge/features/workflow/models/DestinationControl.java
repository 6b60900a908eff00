/*
 * A Control subtype holding the full destination list, a separate list of chosen destinations and
 * two change flags. Both lists start empty, and the getters return the live lists, so changes made
 * through them alter the control.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class DestinationControl extends Control {

    private List<Destination> destinations = (List) new ArrayList();
    /**
     * Not checked against destinations, so a selected entry need not appear in the full list.
     */
    private List<Destination> selectedDestinations = (List) new ArrayList();
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean wasDestinationUpdated;
    private boolean isDefaultUpdated;

    public final List<Destination> getDestinations() {
        return this.destinations;
    }

    public final void setDestinations(List<Destination> value) {
        i.g(value, "<set-?>");
        this.destinations = value;
    }

    public final List<Destination> getSelectedDestinations() {
        return this.selectedDestinations;
    }

    public final void setSelectedDestinations(List<Destination> value) {
        i.g(value, "<set-?>");
        this.selectedDestinations = value;
    }


    public final boolean getWasDestinationUpdated() {
        return this.wasDestinationUpdated;
    }

    public final void setWasDestinationUpdated(boolean value) {
        this.wasDestinationUpdated = value;
    }

    public final boolean isDefaultUpdated() {
        return this.isDefaultUpdated;
    }

    public final void setDefaultUpdated(boolean value) {
        this.isDefaultUpdated = value;
    }
}
