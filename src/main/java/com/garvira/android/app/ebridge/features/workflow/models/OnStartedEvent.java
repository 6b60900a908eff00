/*
 * Describes what happens when an event starts: an optional event to create, a start-metrics
 * string, a list of conditions and a mutable eventCreated flag. The conditions list starts empty,
 * and its setter passes the new list to i.g before storing it.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class OnStartedEvent {
    private CreateEvent createEvent;
    private String startMetrics;
    private List<Condition> conditions = new ArrayList();
    /**
     * Starts false and changes only through setEventCreated.
     */
    private boolean eventCreated;

    public final CreateEvent getCreateEvent() {
        return createEvent;
    }

    public final void setCreateEvent(CreateEvent createEvent) {
        this.createEvent = createEvent;
    }

    public final String getStartMetrics() {
        return startMetrics;
    }

    public final void setStartMetrics(String startMetrics) {
        this.startMetrics = startMetrics;
    }

    public final List<Condition> getConditions() {
        return conditions;
    }

    public final void setConditions(List<Condition> conditions) {
        i.g(conditions, "<set-?>");
        this.conditions = conditions;
    }

    public final boolean getEventCreated() {
        return eventCreated;
    }

    public final void setEventCreated(boolean eventCreated) {
        this.eventCreated = eventCreated;
    }
}
