/*
 * Runs a button's click conditions through the helper and falls back to team selection when no
 * condition handles the click.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.View

import com.gd.model.workflow.ButtonControl

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.handleButtonConditions(
    helper: CaseControlHelper,
    control: ButtonControl,
    context: Context,
    view: View,
) {
    // ButtonConditionHandler receives this flag along with the coroutine scope and sets it when a
    // condition takes over the click.
    val handled = Ref.BooleanRef()
    // With no onClick or no conditions the list is empty, so the fallback below always runs.
    val conditions = control.onClick?.conditions ?: ArrayList()
    helper.applyConditions(
        conditions,
        ButtonConditionHandler(this, handled, helper, context, control, view),
    )
    if (!handled.element) {
        // Posting queues the fallback on the view's thread so that it runs after the current UI
        // work.
        view.post(SelectTeamRunnable(context, view, helper, control))
    }
}
