/*
 * Handles a team-selection button. With no teams configured it performs a plain button click. If
 * any team is selectable, it shows a dialog listing the selectable teams' names plus "None" and
 * passes the chosen index to ButtonConditionHandler. Otherwise it runs the team click with only
 * the fixed teams.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gd.model.workflow.ButtonControl

class SelectTeamRunnable(private val context: Context,
private val view: View,
private val helper: CaseControlHelper,
private val control: ButtonControl) : Runnable {

    override fun run() {
        val selectTeams = control.onClick?.selectTeams
        // A null onClick, null list or empty list all lead to a plain click with no teams.
        if (selectTeams.isNullOrEmpty()) {
            helper.onButtonClick(context, view, control, null)
            return
        }

        val teamMembers = mutableListOf<String>()
        var selectableTeamCount = 0
        for (team in selectTeams) {
            if (team.isSelectable == true) {
                // Counts selectable teams even when they have no name, so selectableTeamCount can
                // exceed the number of listed names.
                selectableTeamCount++
                team.name?.let { teamMembers.add(it) }
            }
        }

        // "None" is always the last entry. With teams A (selectable), an unnamed selectable team
        // and B (fixed), the count is 2 and the dialog shows ["A", "None"].
        teamMembers.add("None")

        if (selectableTeamCount > 0) {
            // The handler gets both the displayed names and the full team list to interpret the
            // chosen index.
            val onSelected = ButtonConditionHandler(
                teamMembers,
                helper,
                context,
                control,
                view,
                selectTeams)
            MaterialAlertDialogBuilder(context)
                .setItems(teamMembers.toTypedArray()) { _, which -> onSelected(which) }
                .show()
        } else {
            // No selectable team: use the fixed teams directly
            if (selectTeams.isNotEmpty()) {
                // Only teams explicitly marked non-selectable are passed; teams whose isSelectable
                // is null are left out here and were also not counted above.
                val teamsForStaticTeams = selectTeams.filter { it.isSelectable == false }
                helper.handleTeamButtonClick(context, view, control, teamsForStaticTeams)
            }
        }
    }
}
