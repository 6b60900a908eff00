/*
 * Control subclass pairing a fixed list of five scored items with a stored list of the selected
 * ones.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class FastEdScoreControl extends Control {
    private List<ScoreAssessment> selectedAssessmentList;

    /**
     * Builds a new list on every call, so edits to the returned list are lost on the next call and
     * the five fixed entries cannot be changed from outside. Only the labels and the second
     * constructor argument differ between entries, 1 for the first and 2 for the rest; the
     * trailing null, 4, null is the same for all.
     */
    public final List<ScoreAssessment> getScoreAssessmentList() {
        List<ScoreAssessment> list = (List) (new ArrayList());
        ScoreAssessment assessment = new ScoreAssessment("Facial Palsy", 1, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("Arm Weakness", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("Speech Changes", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("Eye Deviation", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("Denial/Neglect", 2, null, 4, null);
        list.add(assessment);
        return list;
    }

    public final List<ScoreAssessment> getSelectedAssessmentList() {
        return this.selectedAssessmentList;
    }

    public final void setSelectedAssessmentList(List<ScoreAssessment> value) {
        j.g(value, "<set-?>");
        this.selectedAssessmentList = value;
    }

    /**
     * selectedAssessmentList starts empty and is kept apart from the built list.
     */
    public FastEdScoreControl() {
        this.selectedAssessmentList = (List) (new ArrayList());
    }
}
