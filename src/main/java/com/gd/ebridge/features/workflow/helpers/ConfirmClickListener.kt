package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.gd.model.workflow.ButtonControl

/**
 * Handles confirmation dialog "Confirm" button clicks.
 */
class ConfirmClickListener(
    private val helper: CaseControlHelper,
    private val context: Context,
    private val control: ButtonControl,
    private val view: View
) : DialogInterface.OnClickListener {
    
    /**
     * Posting defers the work until the dialog click has returned, and runs it on the view's UI
     * thread.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Post the team selection action to the view
        view.post(SelectTeamRunnable(context, view, helper, control))
    }
}
