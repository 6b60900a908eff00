/*
 * Shows a confirmation dialog for a workflow button. Confirming hands the helper, context, control
 * and view to ConfirmClickListener; cancelling does nothing.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View

import com.garvira.android.app.eNetMessenger.R
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.ConditionDo
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal fun showConfirmDialog(
    context: Context,
    conditionDo: ConditionDo,
    control: ButtonControl,
    helper: CaseControlHelper,
    view: View,
) {
    // Uses the condition's prompt text when one is set; otherwise it builds, for example, "Confirm
    // Submit?" from the button text.
    val text = conditionDo.showPrompt?.text ?: ("Confirm " + control.text + "?")
    MaterialAlertDialogBuilder(context)
        .setMessage(text)
        .setPositiveButton(
            R.string.confirm,
            ConfirmClickListener(helper, context, control, view),
        )
        .setNegativeButton(R.string.cancel, NoOpDialogClickListener())
        .show()
}
