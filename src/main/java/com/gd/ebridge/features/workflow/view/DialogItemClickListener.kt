/*
 * Handles dialog clicks; kind picks the branch and the casts of target and payload. Kind 0 runs
 * the chosen event menu entry in a coroutine. Kind 1 finishes a confirmed event deletion. Kind 2
 * applies a radio choice from a list dialog. Other kinds delete a team member on the IO
 * dispatcher. For kinds 0 and 2, the dialog's which value indexes the payload list.
 */
package com.gd.ebridge.features.workflow.view

import android.content.DialogInterface
import android.view.ViewGroup
import com.gd.model.workflow.Destination
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.RadioButton
import com.gd.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogItemClickListener(
    private val target: ViewGroup,
    private val kind: Int,
    private val payload: Any?
) : DialogInterface.OnClickListener {

    /**
     * Builds a kind 2 listener. Later, which indexes both this list and the view's
     * radioButtonViews, so the two lists must share positions.
     */
    constructor(list: ArrayList<*>, view: RadioGroupControlView) : this(view, 2, list)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val eventView = target as EventControlView
                @Suppress("UNCHECKED_CAST")
                val menu = (payload as List<EventMenu>)[which]
                applicationScope.launch {
                    eventView.onEventMenuItemClick(menu)
                }
            }

            1 -> {
                val menuView = target as EventMenuView
                @Suppress("UNCHECKED_CAST")
                val callback = payload as () -> Unit
                // Each delete listener runs and then its list is cleared, followed by the
                // stop-tracking listeners. A second confirmation therefore does not run them
                // again. The callback runs last.
                for (f in menuView.deleteListeners) f()
                menuView.deleteListeners.clear()
                for (f in menuView.stopTrackingListeners) f()
                menuView.stopTrackingListeners.clear()
                callback()
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val buttons = payload as List<RadioButton>
                val radioGroupView = target as RadioGroupControlView
                val button = buttons[which]
                val checkView = radioGroupView.radioButtonViews[which]
                checkView.isChecked = true
                // A tracking button starts through startTrackingWithConfirm; any other button is
                // selected directly.
                if (button.isTracking) radioGroupView.startTrackingWithConfirm(which, false)
                else radioGroupView.selectRadioButton(which, false)
                // The dialog is dismissed only after the check mark and the selection are applied.
                dialog.dismiss()
            }

            else -> {
                val teamView = target as TeamControlView
                val destination = payload as Destination
                // The deletion runs on the IO dispatcher, not the main thread.
                applicationScope.launch(Dispatchers.IO) {
                    teamView.teamMemberItemDeletedAction(destination)
                }
            }
        }
    }
}
