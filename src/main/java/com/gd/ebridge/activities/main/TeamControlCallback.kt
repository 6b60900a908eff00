/*
 * Callback whose caseIndex selects how owner, dialogOrList and fragmentOrList are cast. Case 0
 * posts handling of a nullable form JSON string to the UI thread and returns null. Any other index
 * forwards a nullable selected index and two member lists to TeamControlView and returns Unit.
 */
package com.gd.ebridge.activities.main

import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.workflow.view.TeamControlView

class TeamControlCallback(
    val owner: Any?,
    val dialogOrList: Any?,
    val caseIndex: Int,
    val fragmentOrList: Any?
) : Function1<Any?, Any?> {

    override fun invoke(selections: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // The progress dialog, form JSON, activity and form viewer fragment are passed
                // with the value 5 into the runnable that runOnUiThread posts.
                val activity = owner as MainActivity
                val progressDialog = dialogOrList as AlertDialog
                val formViewerFragment = fragmentOrList as FormViewerFragment
                val formJson = selections as String?

                activity.runOnUiThread(
                    androidx.camera.core.m_2(
                        progressDialog,
                        formJson,
                        activity,
                        formViewerFragment,
                        5
                    )
                )

                null
            }

            else -> {
                // Both member lists and the possibly null index are passed straight to the static
                // handler.
                val teamControlView = owner as TeamControlView
                val audioMembers = dialogOrList as List<*>
                val videoMembers = fragmentOrList as List<*>
                val selectedIndex = selections as Int?

                TeamControlView.onTeamMemberDialogClicked(
                    teamControlView,
                    audioMembers,
                    videoMembers,
                    selectedIndex
                )
                Unit
            }
        }
    }
}
