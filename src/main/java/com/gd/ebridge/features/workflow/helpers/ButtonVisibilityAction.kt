/*
 * Shows or hides a button view according to the helper's check of the control's visibility rule,
 * and saves the result in control.lastVisibility; controls flagged visibleForAcknowledgement or
 * disabled are left as they are.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import com.gd.ebridge.features.workflow.view.ButtonControlView
import com.gd.model.workflow.ButtonControl

class ButtonVisibilityAction(
    private val control: ButtonControl,
    private val view: ButtonControlView,
    private val helper: CaseControlHelper
) : () -> Unit {

    override fun invoke() {
        if (control.visibleForAcknowledgement || control.disabled) {
            return
        }
        val isVisible = helper.isVisible(control.visibility)
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        control.lastVisibility = view.visibility
    }
}
