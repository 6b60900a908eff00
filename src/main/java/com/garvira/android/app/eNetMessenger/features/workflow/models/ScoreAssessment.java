/*
 * Holds a label, an int maximum score and a nullable actual score. Either constructor sets them,
 * and setters can change them afterwards.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class ScoreAssessment {
    /**
     * Integer rather than int, so null can mean no score is given, unlike maxScore, which is a
     * primitive and cannot be null.
     */
    private Integer actualScore;
    private String label;
    private int maxScore;

    public ScoreAssessment(String label, int maxScore, Integer actualScore) {
        j.g(label, "label");
        this.label = label;
        this.maxScore = maxScore;
        this.actualScore = actualScore;
    }

    // Default-arguments constructor: bit 2 defaults maxScore to 0, bit 4 defaults actualScore to null
    public ScoreAssessment(String label, int maxScore, Integer actualScore, int defaultsMask, g marker) {
        // For example, mask 6 gives maxScore 0 and actualScore null, and mask 2 sets maxScore to 0
        // but keeps the actualScore passed in; label is passed through whatever the mask.
        this(label, (defaultsMask & 2) != 0 ? 0 : maxScore, (defaultsMask & 4) != 0 ? null : actualScore);
    }

    public final Integer getActualScore() {
        return this.actualScore;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getMaxScore() {
        return this.maxScore;
    }

    public final void setActualScore(Integer actualScore) {
        this.actualScore = actualScore;
    }

    public final void setLabel(String label) {
        j.g(label, "<set-?>");
        this.label = label;
    }

    public final void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}
