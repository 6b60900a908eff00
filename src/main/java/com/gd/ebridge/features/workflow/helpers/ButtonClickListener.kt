package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View
import com.gd.ebridge.features.calls.DeferredAction
import com.gd.ebridge.helpers.showMessageDialog
import com.gd.model.workflow.ButtonControl
import com.gd.utils.appScope
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles click logic for a button control.
 */
class ButtonClickListener(
    private val helper: CaseControlHelper, // To handle logic
    private val control: ButtonControl,   // The control model
    private val context: Context           // UI Context
) : View.OnClickListener {

    /**
     * Runs validation first, then any call start, then either the error dialog or the button
     * action.
     */
    override fun onClick(view: View) {
        logInfo(CaseControlHelper::class.java, "Button ${control.name} is clicked.")

        // --- Validation Check ---
        val checkRequired = control.onClick?.checkRequired
        // Holds the name of the first failing control, or null when no check is configured or
        // everything passes. An empty list checks every edit box with a null name. A blank name
        // from a listed control counts as passing.
        val checkedControlName = checkRequired?.let { check ->
            if (check.controls.isEmpty()) {
                // Check all edit box controls if none specified
                helper.editBoxControlViews.find { !it.isValueValid(null) }?.controlName
            } else {
                // Check specified controls
                check.controls.firstNotNullOfOrNull { controlName ->
                    helper.editBoxControlViews.find { !it.isValueValid(controlName) }?.controlName
                        ?.takeIf { it.isNotBlank() }
                }
            }
        }

        // Labels of the invalid fields, listed in the error message
        val invalidLabels = if (checkRequired != null) {
            // Gathers labels from the edit boxes the check covers, every edit box with a null name
            // when it lists none. The result is null when no label is non-blank, so the message
            // then carries only the text.
            helper.editBoxControlViews
                .filter { box ->
                    if (checkRequired.controls.isEmpty()) !box.isValueValid(null)
                    else checkRequired.controls.any { !box.isValueValid(it) }
                }
                .mapNotNull { it.getControlLabel() }
                .filter { it.isNotBlank() }
                .takeIf { it.isNotEmpty() }
                ?.joinToString(separator = "\n") { label -> "- $label" }
        } else {
            null
        }
        // --- End Validation Check ---

        // --- Call Initiation Logic ---
        control.onClick?.startCall?.let { startCall ->
            if (startCall.callInfos.count() == 1) {
                // Start the single call directly
                helper.startCall(startCall.callInfos.first(), startCall)
            } else {
                // Let the user choose one of the calls
                val builder = MaterialAlertDialogBuilder(context)
                // Titles that resolve to null are left out of the list.
                val callOptions = startCall.callInfos.mapNotNull { helper.resolveExpression(it.title) }.toTypedArray()
                builder.setItems(callOptions, CallSelectionClickListener(startCall, helper, context)) // Handle selection
                builder.show()
            }
        }
        // --- End Call Initiation Logic ---


        if (checkedControlName != null) {
            // --- Validation Failed ---
            val contextToUse = view.context // Use view's context for UI elements
            // With custom text "Check" and labels A and B, the message is "Check\n- A\n- B". Blank
            // or missing text falls back to the default.
            val message = buildString {
                val defaultMessage = "Fill out required fields to proceed!"
                val customText = checkRequired?.text
                append(if (!customText.isNullOrBlank()) customText else defaultMessage)
                if (!invalidLabels.isNullOrBlank()) {
                    append("\n")
                    append(invalidLabels)
                }
            }
            contextToUse.showMessageDialog(
                contextToUse.getString(R.string.error),
                message,
                DeferredAction(7, helper, checkedControlName)
            )
            // --- End Validation Failed ---

        } else {
            // --- Validation Passed ---
            // Execute the button action logic now
            helper.updateAcknowledgement(control.onClick?.stopBlinkingControls, false)
            helper.updateButtons(control.onClick?.hideControls, false)

            // Read-only buttons still run the acknowledgement and hide steps above, but skip focus
            // clearing and the action.
            if (!control.isReadOnly) {
                appScope.launch(Dispatchers.Main) { // Ensure UI operations on Main
                    helper.caseView.clearFocus()
                }

                // askForConfirmation is nullable, and null is treated as no confirmation.
                if (control.askForConfirmation == true) { // Explicitly check for true
                    // Show confirmation dialog
                    val contextToUse = view.context // Use view's context
                    MaterialAlertDialogBuilder(contextToUse)
                        .setMessage("Confirm ${control.text}?")
                        .setPositiveButton(R.string.confirm, ConfirmClickListener(helper, contextToUse, control, view)) // Delegate to ConfirmClickListener
                        .setNegativeButton(R.string.cancel, NoOpDialogClickListener()) // Do nothing on cancel
                        .show()
                } else {
                    // Directly execute the button's main action
                    val contextToUse = view.context
                    appScope.launch {
                        handleButtonConditions(helper, control, contextToUse, view)
                    }
                }
            }
            // --- End Validation Passed ---
        }
    }
}
