/*
 * A Control that offers a fixed catalogue of scored assessments and keeps a separate list of
 * selected ones.
 */
package com.gd.model.workflow

class RaceScoreControl : Control() {

    var selectedAssessmentList : List<ScoreAssessment> = ArrayList()

    /**
     * Builds a fresh list on each call, so a caller that changes it does not affect later calls.
     * The six entries' numbers sum to 11 (2+2+2+1+2+2).
     */
    fun getScoreAssessmentList(): List<ScoreAssessment> {
        val assessmentList: MutableList<ScoreAssessment> = ArrayList()
        assessmentList.add(ScoreAssessment("Facial Palsy", 2))
        assessmentList.add(ScoreAssessment("Arm Motor Function", 2))
        assessmentList.add(ScoreAssessment("Leg Motor Function", 2))
        assessmentList.add(ScoreAssessment("Head And Gaze Deviation", 1))
        assessmentList.add(ScoreAssessment("Aphasia (If RIGHT Hemiparesis)", 2))
        assessmentList.add(ScoreAssessment("Agnosia (If LEFT Hemiparesis)", 2))
        return assessmentList
    }

}
