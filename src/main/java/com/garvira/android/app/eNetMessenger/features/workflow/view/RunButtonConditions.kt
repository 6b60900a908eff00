/*
 * Checks a button's click conditions before running its action. Each condition handed to the
 * callback starts its metrics. A condition with a prompt defers the click to a yes/no dialog on
 * the UI thread, whose callback performs the click. With no prompt the click runs right away.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.view.View

import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.ButtonControl

import java.util.ArrayList

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

internal fun CaseControlHelper.runButtonConditions(control: ButtonControl, context: Context, view: View) {
    var promptShown = false
    // Missing conditions become an empty list, so handleConditions still runs.
    val conditions = control.onClick?.conditions ?: ArrayList()
    this.handleConditions(conditions) { cd ->
        this.startMetrics(cd?.startMetrics)
        val prompt = cd?.showPrompt
        if (prompt != null) {
            promptShown = true
            // If the prompt has no text, the dialog falls back to "Confirm <button text>?".
            launch(UI) {
                f.a(context)
                        .a(f.j { _, _ -> this@runButtonConditions.performButtonOnClick(context, control, view) })
                        .fO(R.string.yes)
                        .fP(R.string.no)
                        .E(prompt.text ?: "Confirm ${control.text}?")
                        .uv()
            }
        }
    }
    // The click runs here only when no handled condition set promptShown before this check.
    if (!promptShown)
        this.performButtonOnClick(context, control, view)
}
