/*
 * Control subclass pairing a fixed checklist of fifteen labelled items with a stored list of
 * selected items. The built list and the selection are kept apart, so any matching between them
 * happens in the callers.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.j;

public final class NihsScoreControl extends Control {
    private List<ScoreAssessment> selectedAssessmentList;

    /**
     * Builds a fresh ArrayList on every call, so the returned list is never shared and edits to it
     * do not persist. Entries keep their numbered order from 1a to 11, each with its label and a
     * second argument of 2, 3 or 4, and the same trailing null, 4, null. For example, 1a gets 3
     * and 5a gets 4.
     */
    public final List<ScoreAssessment> getScoreAssessmentList() {
        List<ScoreAssessment> list = (List) (new ArrayList());
        ScoreAssessment assessment = new ScoreAssessment("1a. Level of Consciousness", 3, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("1b. LOC Questions", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("1c. LOC Commands", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("2. Eye Movements", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("3. Visual Fields", 3, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("4. Facial Palsy", 3, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("5a. Motor - Left Arm", 4, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("5b. Motor - Right Arm", 4, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("6a. Motor - Left Leg", 4, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("6b. Motor - Right Leg", 4, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("7. Limb Ataxia", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("8. Sensory", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("9. Language/Aphasia", 3, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("10. Dysarthria", 2, null, 4, null);
        list.add(assessment);
        assessment = new ScoreAssessment("11. Neglect", 2, null, 4, null);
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
     * Starts the selection as an empty list, so a new control has no selected entries.
     */
    public NihsScoreControl() {
        this.selectedAssessmentList = (List) (new ArrayList());
    }
}
