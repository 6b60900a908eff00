/*
 * A Control subtype that offers a fixed assessment list and stores a separate list of selected
 * entries.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class FastEdScoreControl extends Control {

    /**
     * Starts empty and is independent of the list built below.
     */
    private List<ScoreAssessment> selectedAssessmentList = (List)new ArrayList();

    /**
     * Builds a fresh list of five ScoreAssessment entries in a fixed order on every call. Edits to
     * the returned list are lost on the next call and never reach selectedAssessmentList.
     */
    public final List<ScoreAssessment> getScoreAssessmentList() {
        List<ScoreAssessment> scoreList = (List)(new ArrayList());
        scoreList.add(new ScoreAssessment("Facial Palsy", 1, null, 4, null));
        scoreList.add(new ScoreAssessment("Arm Weakness", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("Speech Changes", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("Eye Deviation", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("Denial/Neglect", 2, null, 4, null));
        return scoreList;
    }

    public final List<ScoreAssessment> getSelectedAssessmentList() {
        return this.selectedAssessmentList;
    }

    public final void setSelectedAssessmentList(List<ScoreAssessment> value) {
        i.g(value, "<set-?>");
        this.selectedAssessmentList = value;
    }
}
