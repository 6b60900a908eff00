package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.ButtonControl
import com.garvira.android.app.ebridge.utils.Ktx

/**
 * Evaluates button conditions. If any condition requires confirmation, a dialog is shown.
 * Otherwise, the onClick action is executed immediately.
 */
fun CaseControlHelper.handleButtonConditions(
    control: ButtonControl,
    context: Context,
    view: View
) {
    // Read only after handleConditions returns, so only prompts reported before then stop the
    // direct click below.
    var willShowPrompt = false

    // A missing onClick or null conditions list counts as no conditions.
    val conditions = control.onClick?.conditions ?: ArrayList()

    handleConditions(conditions) { cd ->
        startMetrics(cd?.startMetrics)

        if (cd?.showPrompt != null) {
            willShowPrompt = true
            // A positive answer runs the click only when handleTeamSelection returns false.
            Ktx.launch(Ktx.mainDispatcher) {
                // Ask for confirmation before performing the click.
                MaterialDialog.Builder(context)
                    .onPositive { _, _ ->
                        if (!handleTeamSelection(context, control, view)) {
                            performButtonOnClick(context, control, view)
                        }
                    }
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .content(cd.showPrompt?.text ?: "Confirm ${control.text}?")
                    .show()
            }
        }
    }

    // Without a prompt, the onClick action runs right away.
    if (!willShowPrompt) {
        performButtonOnClick(context, control, view)
    }
}
