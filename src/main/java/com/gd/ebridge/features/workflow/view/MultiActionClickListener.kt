/*
 * Handles clicks whose source and context are cast according to kind. Kind 0 selects or starts
 * tracking a radio button in a group. Kind 1 records the tapped value as one assessment's score,
 * updates the owning control's running total, notifies the score listener and posts the change for
 * the current score type. Kind 2 opens chat with a team member and rebinds that member's chat
 * badge. Depending on kind, index is the radio position, the chosen score value or the destination
 * position.
 */
package com.gd.ebridge.features.workflow.view

import android.view.View
import com.gd.ebridge.features.workflow.view.ScoreControlView.ScoreType
import com.gd.model.workflow.RadioButton
import com.gd.utils.logInfo

class MultiActionClickListener(
    private val source: Any?,
    private val index: Int,
    private val context: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Takes a View context with the index after it, then passes the same values to the primary
     * constructor in the reordered sequence.
     */
    constructor(source: Any?, context: View, index: Int, kind: Int) : this(source, index, context, kind)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val button = source as RadioButton
                val radioGroupView = context as RadioGroupControlView
                // A tracking button goes through startTrackingWithConfirm; any other button is
                // selected directly.
                if (button.isTracking) {
                    radioGroupView.startTrackingWithConfirm(index, false)
                } else {
                    radioGroupView.selectRadioButton(index, false)
                }
            }

            1 -> {
                val scoreRow = source as ScoreControlView.ScoreView
                val tappedButton = context as View
                val assessment = scoreRow.scoreAssessment
                val label = assessment.label
                val type = ScoreControlView.ScoreView::class.java
                logInfo(type, "$label score selected: $index.", null)
                scoreRow.resetColors()
                scoreRow.highlightButton(tappedButton)
                val scoreControlView = scoreRow.owner
                // The total is adjusted by difference: the old actual score is subtracted (0 when
                // there is none), then the new value is added. Example: a total of 7, an old score
                // of 2 and a tap on 4 give 7 - 2 + 4 = 9.
                scoreControlView.totalScore -=
                    assessment.actualScore?.toInt() ?: 0
                assessment.actualScore = index
                scoreControlView.totalScore +=
                    assessment.actualScore?.toInt() ?: 0
                val totalScore = scoreControlView.totalScore
                // The listener, if set, receives the updated total before any text view is
                // refreshed.
                scoreControlView.scoreChangeListener?.onScoreChanged(totalScore)
                val scoreType = scoreControlView.scoreType
                // Only the Custom type writes the total into the score text view here.
                if (scoreType == ScoreType.Custom) {
                    scoreControlView.scoreTextView?.setText(
                        scoreControlView.totalScore.toString()
                    )
                }
                // Each branch passes postScoreChange the control that matches the score type,
                // together with that control's selected assessment list.
                when (scoreType) {
                    ScoreType.NihStroke -> {
                        val nihScore = scoreControlView.nihsScoreControl
                        ScoreControlView.postScoreChange(scoreControlView, nihScore, nihScore.selectedAssessmentList)
                    }

                    ScoreType.FastEd -> {
                        val fastEdScore = scoreControlView.fastEdScoreControl
                        ScoreControlView.postScoreChange(scoreControlView, fastEdScore, fastEdScore.selectedAssessmentList)
                    }

                    ScoreType.Race -> {
                        val raceScore = scoreControlView.raceScoreControl
                        ScoreControlView.postScoreChange(scoreControlView, raceScore, raceScore.selectedAssessmentList)
                    }

                    ScoreType.Custom -> {
                        val customScore = scoreControlView.customScoreControl
                        ScoreControlView.postScoreChange(scoreControlView, customScore, customScore.selectedAssessmentList)
                    }
                }
            }

            2 -> {
                val memberListAdapter = source as TeamMemberListAdapter
                val memberHolder = context as TeamMemberListAdapter.ViewHolder
                val destinations = memberListAdapter.destinations
                // index must be inside destinations.
                val copiedDestinationId = destinations[index].deviceId.toString()
                val type = TeamMemberListAdapter::class.java
                logInfo(type, "Chat Button clicked, opening chat with destination $copiedDestinationId", null)
                // The same index is read again to get the destination that is passed to
                // onChatClicked.
                val item = destinations[index]
                memberListAdapter.teamMemberInterface.onChatClicked(item)
                // After the chat opens, bindChatBadge is called with 0L for this member's holder.
                TeamMemberListAdapter.bindChatBadge(0L, memberHolder)
            }
        }
    }
}
