/*
 * Lets a stack panel have the helper build a child control view inside itself, using the context
 * given here.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import com.gd.ebridge.features.workflow.view.StackPanelControlView
import com.gd.model.workflow.Control

class StackPanelEventListener(private val helper: CaseControlHelper, private val context: Context) : StackPanelControlView.OnEventListener {
    override fun onEvent(control: Control, view: StackPanelControlView) {
        helper.addControlView(context, control, view)
    }
}
