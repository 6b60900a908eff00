/*
 * Handles a click in one of three ways, chosen by kind, and casts target and payload to the types
 * that branch needs, so a mismatched pair throws ClassCastException on click. Kind 0 asks the user
 * to confirm deleting an event, and the positive button passes the callback to a
 * DialogItemClickListener of kind 1. Kind 1 shows a Score's label and help. Any other kind shows
 * the label and help message of a score row's assessment.
 */
package com.gd.ebridge.features.workflow.view

import android.view.View
import android.view.ViewGroup
import com.gd.model.workflow.Score
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ActionButtonClickListener(
    private val target: ViewGroup,
    private val kind: Int,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val menuView = target as EventMenuView
                @Suppress("UNCHECKED_CAST")
                val callback = payload as () -> Unit
                MaterialAlertDialogBuilder(menuView.context)
                    .setMessage("Delete event?")
                    .setPositiveButton(R.string.delete, DialogItemClickListener(menuView, 1, callback))
                    .setNegativeButton(R.string.cancel, ChoiceDialogListener(2))
                    .show()
            }

            1 -> {
                val scoreView = target as ScoreControlView
                val score = payload as Score
                // A null label or help is shown as an empty string because of orEmpty.
                scoreView.showAlert(score.label.orEmpty(), score.help.orEmpty())
            }

            else -> {
                val scoreView = target as ScoreControlView
                val scoreViewRef = payload as ScoreControlView.ScoreView
                val assessment = scoreViewRef.scoreAssessment
                scoreView.showAlert(assessment.label, assessment.helpMessage.orEmpty())
            }
        }
    }
}
