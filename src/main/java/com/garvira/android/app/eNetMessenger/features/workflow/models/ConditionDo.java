/*
 * Action pair that Condition uses for each branch: a startMetrics string and a ShowPrompt, both
 * null until set and stored without checks.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

public final class ConditionDo {
    private String startMetrics;
    private ShowPrompt showPrompt;

    public final String getStartMetrics() {
        return this.startMetrics;
    }

    public final void setStartMetrics(String value) {
        this.startMetrics = value;
    }

    public final ShowPrompt getShowPrompt() {
        return this.showPrompt;
    }

    public final void setShowPrompt(ShowPrompt value) {
        this.showPrompt = value;
    }
}
