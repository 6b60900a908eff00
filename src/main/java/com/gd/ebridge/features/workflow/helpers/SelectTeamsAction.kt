package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.SelectTeam

/**
 * Runs the button action of a control with the given teams.
 */
class SelectTeamsAction(
    private val helper: CaseControlHelper,
    private val context: Context,
    private val control: ButtonControl,
    private val view: View,
    private val selectTeams: List<SelectTeam>
) : () -> Unit {

    /**
     * Passes the teams fixed at construction, so the action can be stored and run later as a plain
     * function.
     */
    override fun invoke() {
        helper.onButtonClick(context, view, control, selectTeams)
    }
}
