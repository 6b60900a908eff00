/*
 * Wraps a single CreateEvent, null until set, with a plain getter and setter and no other logic.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

public final class OnArrived {

    private CreateEvent createEvent;

    public final CreateEvent getCreateEvent() {
        return this.createEvent;
    }

    public final void setCreateEvent(CreateEvent value) {
        this.createEvent = value;
    }

}
