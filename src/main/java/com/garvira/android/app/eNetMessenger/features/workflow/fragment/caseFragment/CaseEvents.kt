/*
 * Queues a case event for delivery. When the case has a nonzero id, events collect in the shared
 * caseEvents list and are sent as one batch once no new event arrives for 1.5 seconds. Otherwise
 * the event goes into the local case_ record.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseBroadcastReceiver.CaseNotification
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.experimental.delay

suspend fun CaseFragment.sendEventData(createEvent: CreateEvent) {
    if (caseId != 0L) {
        // Waits in 150 ms steps while a batch is being sent, so the new event joins the next
        // batch.
        while (isSendingEvents) {
            delay(150)
        }

        synchronized(caseEvents) { caseEvents.add(CaseEvent().also { getCaseEvent(it, createEvent) }) }

        // The list size after this add identifies the batch. If another event arrives within 1500
        // ms, the size no longer matches and this timer sends nothing. For example, events at 0 ms
        // and 1000 ms give sizes 1 and 2, so only the second timer sends.
        val size = caseEvents.size
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(caseEvents) {
                if(size == caseEvents.size && !isSendingEvents) {
                    isSendingEvents = true
                    dataManager.sendEvent(caseEvents)
                    caseEvents.clear()

                    onDataReceived(CaseNotification(caseId))
                    isSendingEvents = false
                }
                }

                // Each call creates its own Timer, and it is cancelled whether or not it sent.
                timer.cancel()
            }
        }, 1500)
    }else{
        // If handleRemoveAttachmentEvent returns true, the event is not recorded.
        if(handleRemoveAttachmentEvent(createEvent))
            return

        case_.events += CaseEvent().also { getCaseEvent(it, createEvent) }
        handleCaseOpenEvent(createEvent)
    }
}
