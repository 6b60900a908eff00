/*
 * CreateEvent subtype holding control names, metrics labels, a creation time, and a label text and
 * time pair.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel;
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class MetricsEvent extends CreateEvent {
    /**
     * These three values are plain strings, null until set, and no format is enforced on them.
     */
    private String createdTime;
    private String labelText;
    private String labelTime;
    /**
     * Empty on construction. setControlNames replaces the list reference, so the list passed in is
     * shared with the caller.
     */
    private List<String> controlNames = new ArrayList();
    /**
     * Starts as an empty list of AddMetricsLabel objects. labelText and labelTime are single
     * values held beside it and are not derived from it.
     */
    private List<AddMetricsLabel> metricsLabels = new ArrayList();

    public final List<String> getControlNames() {
        return this.controlNames;
    }

    public final void setControlNames(List<String> controlNames) {
        j.g(controlNames, "<set-?>");
        this.controlNames = controlNames;
    }

    public final List<AddMetricsLabel> getMetricsLabels() {
        return this.metricsLabels;
    }

    public final void setMetricsLabels(List<AddMetricsLabel> metricsLabels) {
        j.g(metricsLabels, "<set-?>");
        this.metricsLabels = metricsLabels;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public final String getLabelText() {
        return this.labelText;
    }

    public final void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public final String getLabelTime() {
        return this.labelTime;
    }

    public final void setLabelTime(String labelTime) {
        this.labelTime = labelTime;
    }
}
