/*
 * Updates the group title view after a score change by swapping each {Score} placeholder for the
 * new score.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.widget.TextView

import com.garvira.android.app.eNetMessenger.features.workflow.models.Group

class NihsScoreChangeListener(private val group: Group?, private val groupTitleView: TextView?) : ScoreControlView.OnScoreChangeListener {
    override fun onScoreChanged(score: Int) {
        // A null view skips the update, while a null group or title sets the text to null.
        groupTitleView?.text = group?.title?.replace("{Score}", score.toString())
    }
}
