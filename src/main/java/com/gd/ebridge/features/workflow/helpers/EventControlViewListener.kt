/*
 * Routes an event control view's callbacks to the shared case helper and its case view. Toasts,
 * visibility checks and event menu changes are delegated directly. A created event is broadcast to
 * every tracked edit box, and attached child controls are built through the helper using this
 * listener's context.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import android.view.ViewGroup
import com.gd.ebridge.features.workflow.view.EventControlView
import com.gd.ebridge.features.workflow.view.EventMenuView
import com.gd.ebridge.features.workflow.view.ICaseView
import com.gd.model.workflow.Control
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.Visibility
import com.gd.model.workflow.event.CustomEvent

class EventControlViewListener(private val helper: CaseControlHelper, private val context: Context) : EventControlView.EventControlListener {

    override fun onItemSelected(event: Int, controlName: String) {
        helper.caseView.showToast(event, controlName)
    }

    override fun isVisibilityAllowed(visibility: Visibility?): Boolean = helper.isVisible(visibility)

    override suspend fun onEventMenuChanged(eventMenu: EventMenu, objectId: String?, fields: List<CustomEvent.Field>) {
        // Suspends until the helper has created the event menu event, so callers must run in a
        // coroutine.
        helper.createEventMenuEvent(eventMenu, objectId, fields)
    }

    override fun onEventCreated(eventName: String?) {
        // Each tracked edit box receives the event name, even when it is null.
        helper.editBoxControlViews.forEach { editBoxControlView ->
            editBoxControlView.notifyEtaUpdate(eventName)
        }
    }

    override fun onControlAttached(control: Control, parentView: ViewGroup?, eventMenuView: EventMenuView?) {
        // The event menu view is passed by name, so the helper's other optional parameters keep
        // their defaults.
        helper.addControlView(context, control, parentView, eventMenuView = eventMenuView)
    }

    override fun getCaseViewInterface(): ICaseView = helper.caseView
}
