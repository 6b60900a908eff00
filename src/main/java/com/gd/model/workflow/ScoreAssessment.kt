/*
 * Mutable holder for a labelled score with a maximum, an optional actual score and optional custom
 * values.
 */
package com.gd.model.workflow

class ScoreAssessment(var label:String, var maxScore:Int=0, var actualScore:Int?=null, var helpMessage:String?=null,var customScores: MutableList<Int>?=null) {

}
