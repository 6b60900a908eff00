/*
 * Describes a metrics workflow event as a CreateEvent subclass: the control names it targets, a
 * list of AddMetricsLabel entries, and three strings for creation time, label text and label time.
 * The constructor starts both lists empty, so getControlNames and getMetricsLabels return a list
 * before any setter runs. The three strings stay null until set. Times are kept as plain strings;
 * nothing here parses or checks their format.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel;
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class MetricsEvent extends CreateEvent {
    public final List<String> getControlNames() {
        return this.controlNames;
    }

    public final void setControlNames(List<String> controlNames) {
        i.g(controlNames, "<set-?>");
        this.controlNames = controlNames;
    }

    private List<String> controlNames;
    /**
     * Replaced as a whole by setMetricsLabels. Otherwise the list from the constructor is used,
     * and callers can add to it directly.
     */
    private List<AddMetricsLabel> metricsLabels;
    /**
     * These three strings have no defaults. A newly built event reports null for each until its
     * setter runs.
     */
    private java.lang.String createdTime;
    private java.lang.String labelText;
    private java.lang.String labelTime;

    public final List<AddMetricsLabel> getMetricsLabels() {
        return this.metricsLabels;
    }

    public final void setMetricsLabels(List<AddMetricsLabel> metricsLabels) {
        i.g(metricsLabels, "<set-?>");
        this.metricsLabels = metricsLabels;
    }

    public final java.lang.String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(java.lang.String createdTime) {
        this.createdTime = createdTime;
    }

    public final java.lang.String getLabelText() {
        return this.labelText;
    }

    public final void setLabelText(java.lang.String labelText) {
        this.labelText = labelText;
    }

    public final java.lang.String getLabelTime() {
        return this.labelTime;
    }

    public final void setLabelTime(java.lang.String labelTime) {
        this.labelTime = labelTime;
    }

    /**
     * Only the two lists are initialised here.
     */
    public MetricsEvent() {
        this.controlNames = (List)(new ArrayList());
        this.metricsLabels = (List)(new ArrayList());
    }
}
