/*
 * Pairs a startMetrics string with a ShowPrompt. Both start null, and either can be set without
 * the other because nothing checks them together.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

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
