/*
 * Rewrites a group title on each score change. Every {Score} placeholder becomes the current
 * number, and the result is shown in the title view.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.widget.TextView

import com.garvira.android.app.ebridge.features.workflow.models.Group

class NihsScoreChangeListener(private val group: Group?, private val groupTitleView: TextView?) :
    ScoreControlView.OnScoreChangeListener {
    override fun onScoreChanged(score: Int) {
        val formattedTitle = group?.title?.replace("{Score}", score.toString())
        // If the group or its title is null, the view's text is cleared to null.
        groupTitleView?.text = formattedTitle
    }
}
