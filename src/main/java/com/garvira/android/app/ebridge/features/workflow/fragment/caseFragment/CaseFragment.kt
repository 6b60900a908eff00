/*
 * Two extension functions on CaseFragment handle incoming case notifications and outgoing user
 * events, and one helper lists role names. displayNotificationDialog runs on the UI context,
 * ignores silent or blank messages and keeps one notificationDialog, replacing it unless it
 * already shows the same text. sendEventData adds the event straight to case_ while caseId is 0;
 * otherwise it queues it in getCaseEvents() and debounces the send with a 1.5 second timer. The
 * shared isSendingEvents flag makes new calls wait and keeps a second timer from sending while one
 * send is running.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment

import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.models.eNet.User

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import java.util.Timer

import kotlin.concurrent.timerTask

/**
 * shows a dialog for a case update, unless the same message is already showing
 * @param caseNotification the notification from the case
 */
fun CaseFragment.displayNotificationDialog(caseNotification: CaseBroadcastReceiver.CaseNotification) {
    launch(UI) {
        if (caseNotification.isSilentNotification) return@launch
        caseNotification.message?.let {
            if (it.isNotBlank() && this@displayNotificationDialog.context != null) {
                // A dialog already showing the same text is kept so a repeated notification does
                // not replace it; any other dialog is dismissed first.
                if (notificationDialog != null && notificationDialog!!.isShowing
                        && notificationDialog?.rM()?.text == caseNotification.message)
                    return@launch
                else notificationDialog?.dismiss()

                notificationDialog = f.a(this@displayNotificationDialog.context!!)
                        .a(f.j { _, _ ->
                            if (isChatNotification(caseNotification.controlName))
                                caseViewBuilder?.openChat(caseNotification.controlName)
                            else caseViewBuilder?.getView(caseNotification.controlName)?.let { view -> scrollToView(view) }
                            dismissNotification()
                        })
                        .b(f.j { _, _ ->
                            dismissNotification()
                        })
                        .z(getString(R.string.case_updated))
                        .eZ(R.string.view)
                        .fa(R.string.cancel)
                        .A(caseNotification.message
                                ?: "New Case data!")
                        .rT()
            }
        }
    }
}

/**
 * names of the roles of the current user
 */
fun getCurrentUserRoles(): List<String> {
    // Returns an empty list, not null, when the user has no roles.
    val roles = mutableListOf<String>()
    User.getInstance().roles?.let {
        for (role in it) {
            roles += role.name.toString()
        }
    }
    return roles
}

/**
 * adds the event to a case that has no id yet; otherwise queues it and sends the queue
 * once no further event was added for 1.5 seconds
 */
fun CaseFragment.sendEventData(event: CreateEvent, updateData: Boolean) {
    launch {
        // A caseId of 0 keeps the event in the local case_ instead of sending it through
        // dataManager.
        if (caseId == 0L) {
            // A true result from handleRemoveAttachmentEvent ends handling before the event is
            // added.
            if (handleRemoveAttachmentEvent(event)) return@launch
            val data = case_
            val events = data.events
            data.events = events + CaseEvent().apply { this@sendEventData.getCaseEvent(this, event) }
            handleCaseOpenEvent(event)
        } else {
            // Polls every 150 ms so no event is queued while a send is running.
            while (isSendingEvents) {
                delay(150)
            }
            synchronized(getCaseEvents()) { getCaseEvents().add(CaseEvent().apply { this@sendEventData.getCaseEvent(this, event) }) }
            // Queue size at queue time: events at 0 s and 1 s give 1 and 2; at 1.5 s the first
            // timer sees 2 and skips, at 2.5 s the second sends both.
            val sz = getCaseEvents().size
            Timer().schedule(timerTask {
                if (sz == getCaseEvents().size && !isSendingEvents) {
                    isSendingEvents = true
                    // Only the events sent leave the queue, so one added during the send waits
                    // for the next one.
                    val sent = synchronized(getCaseEvents()) { getCaseEvents().toList() }
                    dataManager.sendEvent(sent)
                    synchronized(getCaseEvents()) { getCaseEvents().subList(0, sent.size).clear() }
                    if (updateData)
                        onDataReceived(CaseBroadcastReceiver.CaseNotification(caseId))
                    isSendingEvents = false
                }
                // Ends this timer whether or not it sent.
                cancel()
            }, 1500)
        }
    }
}
