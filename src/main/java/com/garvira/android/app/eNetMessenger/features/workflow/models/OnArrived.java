/*
 * Holds one CreateEvent, null until set, which its getter and setter store and return as given.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class OnArrived {
    private CreateEvent createEvent;

    public final CreateEvent getCreateEvent() {
        return this.createEvent;
    }

    public final void setCreateEvent(CreateEvent value) {
        this.createEvent = value;
    }
}
