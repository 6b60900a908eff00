/*
 * Control subclass for metrics: an optional max, a list of Goal entries, start and stop Dates, and
 * a list of AddMetricsLabel entries. The constructor starts both lists empty, while max and both
 * Dates stay null until set.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.e.b.j;

public final class MetricsControl extends Control {
    /**
     * max is stored apart from goals; no Goal value is checked against it here.
     */
    private Integer max;
    private List<Goal> goals;
    /**
     * Start and stop times are independent; nothing here checks that stop comes after start or
     * that either one is set.
     */
    private Date startDateTime;
    private Date stopDateTime;
    private List<AddMetricsLabel> metricsLabels;

    public final Integer getMax() {
        return this.max;
    }

    public final void setMax(Integer value) {
        this.max = value;
    }

    public final List<Goal> getGoals() {
        return this.goals;
    }

    public final void setGoals(List<Goal> value) {
        j.g(value, "<set-?>");
        this.goals = value;
    }

    public final Date getStartDateTime() {
        return this.startDateTime;
    }

    public final void setStartDateTime(Date value) {
        this.startDateTime = value;
    }

    public final Date getStopDateTime() {
        return this.stopDateTime;
    }

    public final void setStopDateTime(Date value) {
        this.stopDateTime = value;
    }

    public final List<AddMetricsLabel> getMetricsLabels() {
        return this.metricsLabels;
    }

    public final void setMetricsLabels(List<AddMetricsLabel> value) {
        j.g(value, "<set-?>");
        this.metricsLabels = value;
    }

    public MetricsControl() {
        this.goals = (List) (new ArrayList());
        this.metricsLabels = (List) (new ArrayList());
    }
}
