/*
 * Control subclass holding the user's selected assessments and offering a fixed five-item
 * assessment list.
 */
package com.gd.model.workflow

class FastEdScoreControl : Control() {

    var selectedAssessmentList: List<ScoreAssessment> = mutableListOf()

    /**
     * Builds a fresh mutable list on every call, so edits to a returned list never reach later
     * calls; the five integers sum to 9.
     */
    fun getScoreAssessmentList(): List<ScoreAssessment> {
        val assessmentList = mutableListOf<ScoreAssessment>()
        assessmentList.add(ScoreAssessment("Facial Palsy", 1))
        assessmentList.add(ScoreAssessment("Arm Weakness", 2))
        assessmentList.add(ScoreAssessment("Speech Changes", 2))
        assessmentList.add(ScoreAssessment("Eye Deviation", 2))
        assessmentList.add(ScoreAssessment("Denial/Neglect", 2))
        return assessmentList
    }
}
