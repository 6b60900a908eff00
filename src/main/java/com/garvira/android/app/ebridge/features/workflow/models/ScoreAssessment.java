/*
 * Holds a label, an int maximum score and a nullable actual score for an assessment. The primary
 * constructor and setLabel pass the label to i.g, while the scores are stored as given.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import kotlin.e.b.f;
import kotlin.e.b.i;

public final class ScoreAssessment {
    private String label;
    private int maxScore;
    private Integer actualScore;

    public ScoreAssessment(String label, int maxScore, Integer actualScore) {
        i.g(label, "label");
        this.label = label;
        this.maxScore = maxScore;
        this.actualScore = actualScore;
    }

    // Kotlin default-arguments constructor: bits in the mask select default values
    public ScoreAssessment(String label, int maxScore, Integer actualScore, int defaultsMask, f marker) {
        // Bit 2 replaces maxScore with 0 and bit 4 replaces actualScore with null, while the label
        // always passes through unchanged; for example, mask 6 with maxScore 10 and actualScore 7
        // yields maxScore 0 and a null actual score.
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
        i.g(label, "<set-?>");
        this.label = label;
    }

    public final void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }
}
