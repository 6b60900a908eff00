/*
 * A score control whose rows are turned into fresh assessment entries on demand, while the
 * assessments the user picked are kept in their own list.
 */
package com.gd.model.workflow

class CustomScoreControl : Control() {

    var rows: List<Row> = ArrayList()
    var score: Score? = null
    var selectedAssessmentList: MutableList<ScoreAssessment> = ArrayList()
    /**
     * Built anew on every read, so changes made to its entries are lost. There is one entry per
     * row, in row order, and a null row label becomes an empty string. Two rows give two entries,
     * and no rows give an empty list.
     */
    val scoreAssessmentList: List<ScoreAssessment>
        get() {
            //default as 0
            val scoreAssessmentList = mutableListOf<ScoreAssessment>()
            for (row in rows) {
                val scoreAssessment = ScoreAssessment(row.label ?: "", 0, null, row.help, row.scores)
                scoreAssessmentList.add(scoreAssessment)
            }
            return scoreAssessmentList
        }
}
