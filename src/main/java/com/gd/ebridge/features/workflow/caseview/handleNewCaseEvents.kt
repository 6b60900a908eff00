/*
 * Handles a batch of incoming case events while holding createCaseMutex. It refreshes the
 * arrived-event type names, keeps the events that are new or not yet opened, and prepares their
 * details. It then passes each kept event to handleCaseEvent and advances lastUpdateTime. When a
 * case id exists, it marks the events Opened in the database. Last, it sends displayEvents to the
 * UI as a NewEvent status.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.DataStatus
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/**
 * Handles all new [CaseEvent] objects for the [WorkflowCase] and sends them to the UI
 */
internal suspend fun CaseFragmentViewModel.handleNewCaseEvents(scope: CoroutineScope, newEvents: List<CaseEvent>?) {
    // A null or empty list returns before the lock is taken, which also ensures that newEvents[0]
    // exists for the fold below.
    if (newEvents.isNullOrEmpty()) return

    createCaseMutex.withLock {
        logInfo(scope.javaClass, "Updating new case events", null)
        // The list is cleared so that the list sent at the end holds nothing from earlier calls.
        displayEvents.clear()

        //decrypt the arrived control name.
        val arrivedControlName = GdUtils.decryptText(dataManager.preferencesHelper.getString("ARRIVED_CONTROL_NAME", ""))
        val arrivedEventName = dataManager.getTrackingOnArrivedEvent()?.updateEventName

        if (!arrivedControlName.isBlank()) {
            arrivedEventType = arrivedControlName
        }

        if (!arrivedEventName.isNullOrBlank()) {
            arrivedEventTypeAlt = arrivedEventName
        }

        val previousUpdateTime = lastUpdateTime
        // A nonzero lastUpdateTime means an earlier batch was handled, so this pass counts as an
        // update.
        val isUpdate = previousUpdateTime > 0L
        // Example: with lastUpdateTime 50, an Opened event with id 40 is dropped, while id 60 or
        // any event that is not Opened is kept.
        val filteredEvents = newEvents.filter { event ->
            event.serverEventId > lastUpdateTime || event.eventStatus != DataStatus.Opened.mask
        }

        if (isUpdate) {
            //need a small break here before pulling details...
            delay(100)
        }

        filteredEvents.forEach { event ->
            dataManager.prepareEventDetails(event)
        }

        filteredEvents.forEach { event ->
            handleCaseEvent(event, isUpdate)
        }

        // This takes the highest serverEventId across the whole batch, not just the filtered
        // events; ids 7, 12 and 9 give 12.
        lastUpdateTime = newEvents.fold(newEvents[0].serverEventId) { max, next ->
            if (max < next.serverEventId) next.serverEventId else max
        }

        // With no observer the UI never saw this batch, so the old mark is restored and the same
        // events are treated as new on the next call.
        if(!statusLiveData.hasActiveObservers()) {
            logInfo(scope.javaClass, "No active observers", null)
            lastUpdateTime = previousUpdateTime
        }

        if(hasCaseId()) {
            logInfo(scope.javaClass, "Case is open, updating events status to Opened.", null)
            val filterOutEvents = displayEvents.filter { it.isUnopenedEvent }
            // This marks every event not yet Opened as Opened, except those still shown as
            // unopened in displayEvents, matched by localId to id.
            val updatedEvents = newEvents.filter { event ->
                event.eventStatus != DataStatus.Opened.mask && !filterOutEvents.any { it.localId == event.id }
            }.map { it.id }

            dataManager.database.getCaseEventDao().updateStatus(caseId, updatedEvents, DataStatus.Opened.mask)
        }

        logInfo(scope.javaClass, "Notify of new events", null)
        sendStatus(CaseStatus(CaseViewStatus.NewEvent, displayEvents)).join()
    }
}
