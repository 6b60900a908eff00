/*
 * Handles a MaterialDialog button press by the stored type code: 1 only cancels the fragment's
 * notification, 0 first brings up the control named by the action and then cancels it, and any
 * other code does nothing.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import d.b.a.j

internal class DialogSelectionCallback(private val type: Int, private val action: ControlAction) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        when (type) {
            1 -> {
                action.fragment.cancelNotification()
            }

            0 -> {
                val control = action.control.controlName

                // Chat controls go through the first destination team, so nothing is shown if that
                // list is empty or any helper in the chain is null.
                if (action.fragment.isChatNameOf(control)) {
                    action.fragment.caseViewHelper?.caseControlHelper?.destinationTeamList?.firstOrNull()?.showControl(control)
                } else {
                    val controlView = action.fragment.caseViewHelper?.caseControlHelper?.findControlView(control)
                    // Other controls are handed to j.a with the fragment only when a matching view
                    // was found.
                    if (controlView != null) {
                        j.a(action.fragment, controlView)
                    }
                }

                // Runs whether or not a control could be shown.
                action.fragment.cancelNotification()

            }
        }
    }

}
