/*
 * Rewrites the group title view on each score change, replacing every {Score} in the group's title
 * with the score.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.widget.TextView

import com.garvira.android.app.eNetMessenger.features.workflow.models.Group

class FastEdScoreChangeListener(private val group: Group?, private val groupTitleView: TextView?) : ScoreControlView.OnScoreChangeListener {
    override fun onScoreChanged(score: Int) {
        // Example: score 12 turns "FAST-ED {Score}" into "FAST-ED 12"; a null title clears the
        // text.
        groupTitleView?.text = group?.title?.replace("{Score}", score.toString())
    }
}
