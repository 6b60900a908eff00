/*
 * Stores what a click is configured to do: events to create, control names to disable, a
 * notification, metrics settings and conditions. It only holds values, and each getter and setter
 * reads or replaces one field on its own. Nothing here links the single createEvent to the
 * createEvents list, so either, both or neither may be set.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class OnClick {
    private CreateEvent createEvent;
    /**
     * The three list fields start as empty lists rather than null, so a new object returns an
     * empty list before any setter runs; the single-object fields and stopMetrics start as null.
     */
    private List<CreateEvent> createEvents = new ArrayList();
    private List<String> disableControls = new ArrayList();
    private SendNotification sendNotification;
    private AddMetricsLabel addMetricsLabel;
    private String stopMetrics;
    private List<Condition> conditions = new ArrayList();

    public final CreateEvent getCreateEvent() {
        return this.createEvent;
    }

    public final void setCreateEvent(CreateEvent createEvent) {
        this.createEvent = createEvent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public final List<CreateEvent> getCreateEvents() {
        return this.createEvents;
    }

    public final void setCreateEvents(List<CreateEvent> createEvents) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // here.
        j.g(createEvents, "<set-?>");
        this.createEvents = createEvents;
    }

    public final List<String> getDisableControls() {
        return this.disableControls;
    }

    public final void setDisableControls(List<String> disableControls) {
        j.g(disableControls, "<set-?>");
        this.disableControls = disableControls;
    }

    public final SendNotification getSendNotification() {
        return this.sendNotification;
    }

    public final void setSendNotification(SendNotification sendNotification) {
        this.sendNotification = sendNotification;
    }

    public final AddMetricsLabel getAddMetricsLabel() {
        return this.addMetricsLabel;
    }

    public final void setAddMetricsLabel(AddMetricsLabel addMetricsLabel) {
        this.addMetricsLabel = addMetricsLabel;
    }

    public final String getStopMetrics() {
        return this.stopMetrics;
    }

    public final void setStopMetrics(String stopMetrics) {
        this.stopMetrics = stopMetrics;
    }

    public final List<Condition> getConditions() {
        return this.conditions;
    }

    public final void setConditions(List<Condition> conditions) {
        j.g(conditions, "<set-?>");
        this.conditions = conditions;
    }
}
