/*
 * Updates a score group's label and stored value whenever the score view reports a change.
 */
package com.gd.ebridge.features.workflow.helpers

import android.widget.TextView
import com.gd.ebridge.features.workflow.view.ScoreControlView
import com.gd.model.workflow.Group

class ScoreChangeListener(private val group: Group?,
                          private val label: TextView?,
                          private val helper: CaseControlHelper,
                          private val scoreView: ScoreControlView) : ScoreControlView.OnScoreChangeListener {
    override fun onScoreChanged(value: Int) {
        // Every "{Score}" in the title is replaced, so "Total: {Score}" with 7 becomes "Total: 7".
        // A missing group or title sets the label text to null.
        val text = group?.title?.replace("{Score}", value.toString())
        label?.text = text
        // The stored value comes from the view's getValue, not from the integer passed in.
        helper.putValue(scoreView.controlName, scoreView.getValue())
    }
}
