/*
 * A Control subtype that offers a fixed fifteen-item assessment list, labelled 1a through 11,
 * alongside a separate list of the selected entries.
 */
package com.garvira.android.app.ebridge.features.workflow.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.e.b.i;

public final class NihsScoreControl extends Control {

    /**
     * Starts empty. The setter swaps in the caller's list without copying it.
     */
    private List<ScoreAssessment> selectedAssessmentList = (List)new ArrayList();

    /**
     * Creates a new ArrayList and fifteen new ScoreAssessment objects on each call, in the order
     * written. Changes to the returned list or its entries do not carry over to the next call or
     * into selectedAssessmentList.
     */
    public final List<ScoreAssessment> getScoreAssessmentList() {
        List<ScoreAssessment> scoreList = (List)(new ArrayList());
        // Only the label and the first integer differ between entries; the remaining arguments are
        // null, 4, null for all fifteen.
        scoreList.add(new ScoreAssessment("1a. Level of Consciousness", 3, null, 4, null));
        scoreList.add(new ScoreAssessment("1b. LOC Questions", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("1c. LOC Commands", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("2. Eye Movements", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("3. Visual Fields", 3, null, 4, null));
        scoreList.add(new ScoreAssessment("4. Facial Palsy", 3, null, 4, null));
        scoreList.add(new ScoreAssessment("5a. Motor - Left Arm", 4, null, 4, null));
        scoreList.add(new ScoreAssessment("5b. Motor - Right Arm", 4, null, 4, null));
        scoreList.add(new ScoreAssessment("6a. Motor - Left Leg", 4, null, 4, null));
        scoreList.add(new ScoreAssessment("6b. Motor - Right Leg", 4, null, 4, null));
        scoreList.add(new ScoreAssessment("7. Limb Ataxia", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("8. Sensory", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("9. Language/Aphasia", 3, null, 4, null));
        scoreList.add(new ScoreAssessment("10. Dysarthria", 2, null, 4, null));
        scoreList.add(new ScoreAssessment("11. Neglect", 2, null, 4, null));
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
