/*
 * Updates a group title whenever the score changes by replacing each {Score} placeholder with the
 * new number.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.widget.TextView

import com.garvira.android.app.ebridge.features.workflow.models.Group

class FastEdScoreChangeListener(private val group: Group?, private val groupTitleView: TextView?) :
    ScoreControlView.OnScoreChangeListener {
    override fun onScoreChanged(score: Int) {
        val formattedTitle = group?.title?.replace("{Score}", score.toString())
        // A null group, or a group with no title, sets the view's text to null.
        groupTitleView?.text = formattedTitle
    }
}
