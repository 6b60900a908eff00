/*
 * A Control subtype carrying an optional Integer max, a list of Goal objects, start and stop Dates
 * and a list of AddMetricsLabel entries. Both lists start empty and are returned without copying.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.e.b.i;

public final class MetricsControl extends Control {

    /**
     * Null until set, and unboxing it without a check throws NullPointerException.
     */
    private Integer max;
    private List<Goal> goals = (List)new ArrayList();
    /**
     * Nothing checks that startDateTime comes before stopDateTime, and the getters return the
     * stored Date objects themselves.
     */
    private Date startDateTime;
    private Date stopDateTime;
    private List<AddMetricsLabel> metricsLabels = (List)new ArrayList();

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
        i.g(value, "<set-?>");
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
        i.g(value, "<set-?>");
        this.metricsLabels = value;
    }
}
