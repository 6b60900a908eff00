/*
 * Control subclass that keeps the user's selected assessments separately from the fixed
 * fifteen-item assessment list that getScoreAssessmentList supplies.
 */
package com.gd.model.workflow

class NihsScoreControl : Control() {

    var selectedAssessmentList: List<ScoreAssessment> = mutableListOf()

    /**
     * Builds a new list on each call in a fixed numbered order from 1a to 11, so callers may
     * change the result freely; no other code shown here fills selectedAssessmentList from it. The
     * integers paired with the labels sum to 42.
     */
    fun getScoreAssessmentList(): List<ScoreAssessment> {
        val assessmentList = mutableListOf<ScoreAssessment>()
        assessmentList.add(ScoreAssessment("1a. Level of Consciousness", 3))
        assessmentList.add(ScoreAssessment("1b. LOC Questions", 2))
        assessmentList.add(ScoreAssessment("1c. LOC Commands", 2))
        assessmentList.add(ScoreAssessment("2. Eye Movements", 2))
        assessmentList.add(ScoreAssessment("3. Visual Fields", 3))
        assessmentList.add(ScoreAssessment("4. Facial Palsy", 3))
        assessmentList.add(ScoreAssessment("5a. Motor - Left Arm", 4))
        assessmentList.add(ScoreAssessment("5b. Motor - Right Arm", 4))
        assessmentList.add(ScoreAssessment("6a. Motor - Left Leg", 4))
        assessmentList.add(ScoreAssessment("6b. Motor - Right Leg", 4))
        assessmentList.add(ScoreAssessment("7. Limb Ataxia", 2))
        assessmentList.add(ScoreAssessment("8. Sensory", 2))
        assessmentList.add(ScoreAssessment("9. Language/Aphasia", 3))
        assessmentList.add(ScoreAssessment("10. Dysarthria", 2))
        assessmentList.add(ScoreAssessment("11. Neglect", 2))
        return assessmentList
    }
}
