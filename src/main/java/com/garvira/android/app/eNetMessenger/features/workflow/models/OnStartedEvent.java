/*
 * Stores start settings: an event to create, conditions, a start-metrics string and a flag for
 * whether the event was created. Each field is a plain getter and setter pair with no logic.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class OnStartedEvent {
    private CreateEvent createEvent;
    /**
     * Starts as an empty list rather than null.
     */
    private List<Condition> conditions = new ArrayList();
    /**
     * Starts false, as every Java boolean field does; this class never changes it except through
     * setEventCreated.
     */
    private boolean eventCreated;
    private String startMetrics;

    public final CreateEvent getCreateEvent() {
        return this.createEvent;
    }

    public final void setCreateEvent(CreateEvent createEvent) {
        this.createEvent = createEvent;
    }

    public final String getStartMetrics() {
        return this.startMetrics;
    }

    public final void setStartMetrics(String startMetrics) {
        this.startMetrics = startMetrics;
    }

    public final List<Condition> getConditions() {
        return this.conditions;
    }

    public final void setConditions(List<Condition> conditions) {
        j.g(conditions, "<set-?>");
        this.conditions = conditions;
    }

    public final boolean getEventCreated() {
        return this.eventCreated;
    }

    public final void setEventCreated(boolean eventCreated) {
        this.eventCreated = eventCreated;
    }
}
