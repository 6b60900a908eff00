/*
 * Collects the actions a click can carry: a single event and a list of events to create, controls
 * to disable, a notification, a metrics label, a stop-metrics string, conditions and team
 * selections. Every list field starts as an empty ArrayList, and its setter passes the new list to
 * i.g before storing it. The single-object and string fields start null and are stored as given.
 * The getters return the stored list itself, so a caller that adds to it changes this object.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class OnClick {
    /**
     * Kept alongside the createEvents list; both can be set at once, and nothing here picks one
     * over the other.
     */
    private CreateEvent createEvent;
    private List<CreateEvent> createEvents = new ArrayList();
    private List<String> disableControls = new ArrayList();
    private SendNotification sendNotification;
    private AddMetricsLabel addMetricsLabel;
    private String stopMetrics;
    private List<Condition> conditions = new ArrayList();
    private List<SelectTeam> selectTeams = new ArrayList();

    public final CreateEvent getCreateEvent() {
        return createEvent;
    }

    public final void setCreateEvent(CreateEvent createEvent) {
        this.createEvent = createEvent;
    }

    public final List<CreateEvent> getCreateEvents() {
        return createEvents;
    }

    public final void setCreateEvents(List<CreateEvent> createEvents) {
        i.g(createEvents, "<set-?>");
        this.createEvents = createEvents;
    }

    public final List<String> getDisableControls() {
        return disableControls;
    }

    public final void setDisableControls(List<String> disableControls) {
        i.g(disableControls, "<set-?>");
        this.disableControls = disableControls;
    }

    public final SendNotification getSendNotification() {
        return sendNotification;
    }

    public final void setSendNotification(SendNotification sendNotification) {
        this.sendNotification = sendNotification;
    }

    public final AddMetricsLabel getAddMetricsLabel() {
        return addMetricsLabel;
    }

    public final void setAddMetricsLabel(AddMetricsLabel addMetricsLabel) {
        this.addMetricsLabel = addMetricsLabel;
    }

    public final String getStopMetrics() {
        return stopMetrics;
    }

    public final void setStopMetrics(String stopMetrics) {
        this.stopMetrics = stopMetrics;
    }

    public final List<Condition> getConditions() {
        return conditions;
    }

    public final void setConditions(List<Condition> conditions) {
        i.g(conditions, "<set-?>");
        this.conditions = conditions;
    }

    public final List<SelectTeam> getSelectTeams() {
        return selectTeams;
    }

    public final void setSelectTeams(List<SelectTeam> selectTeams) {
        i.g(selectTeams, "<set-?>");
        this.selectTeams = selectTeams;
    }
}
