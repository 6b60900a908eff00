/*
 * Queues user-created events for a case. Without a case id, the events are merged into
 * workflowCase.events locally: removals cancel earlier matching events, and newer Sets or label
 * updates replace older ones. The merged list is then passed to handleCaseOpenEvent. With a case
 * id, each event becomes a CaseEvent in pendingEvents, and handleEventsForOpenedCase is called.
 * The eventsSending flag makes callers wait while a local merge runs.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.ebridge.features.workflow.helpers.populateCaseEvent
import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.EventData
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.MetricsEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun CaseFragmentViewModel.sendEventData(events: List<CreateEvent>, forceRefresh: Boolean) {
    if (events.isEmpty()) return

    // This polls in 150 ms steps until a local merge elsewhere finishes; the flag is set and
    // cleared only in the branch without a case id.
    while (eventsSending) delay(150)

    if (!hasCaseId()) {
        eventsSending = true
        //need to check for things like label removals or adding the same attachment and removing instantly.
        for (event in events) {
            // This name is passed to removeMatchingEvents; events of any other kind pass null.
            var lookupName = when (event) {
                is CustomEvent -> event.eventTypeName
                is FieldValueEvent -> event.fieldName
                is MetricsEvent -> event.labelText
                else -> null
            }

            //searches for either the fieldName, eventTypeName, or labelText.
            val eventType = event.type
            val eventSubType = event.subType

            // Only the first attachment's path is compared, and an event that is not an attachment
            // gives null.
            val filePath = (event as? AttachmentEvent)?.attachments?.getOrNull(0)?.filePath
            //remove the attachment
            if (eventType == "Attachment" && eventSubType == "Remove") {
                // This finds the last entry whose attachment detail has the same local file path.
                // Dropping that entry and skipping the Remove means an attachment added and then
                // removed before a case exists leaves nothing behind.
                val ind = workflowCase.events.indexOfLast {
                    val attachmentDetail = (it.details as? AttachmentEventDetail)
                    attachmentDetail != null && attachmentDetail.localFilePath == filePath
                }

                // If nothing matches, the Remove falls through to the general Remove handling
                // below.
                if (ind != -1) {
                    workflowCase.events = workflowCase.events.minus(workflowCase.events[ind]).toMutableList()
                    continue
                }
            }

            val controlNames = (event as? CustomEvent)?.controlNames
            // This is the size before removal; a different size afterwards shows that
            // removeMatchingEvents dropped an entry.
            val eventSize = workflowCase.events.size

            //remove all Sets and adds
            if (eventSubType == "Remove") {
                // If any entry is dropped, the Remove itself is skipped; otherwise it falls
                // through and is added as a new event.
                removeMatchingEvents(controlNames, eventType, lookupName, eventSubType, "Add", "Set")

                //a matching event was removed, nothing to add.
                if (workflowCase.events.size != eventSize) {
                    continue
                }
            }
            //remove all labels
            else if (eventSubType == "RemoveLabel") {
                removeMatchingEvents(
                    controlNames,
                    eventType,
                    lookupName,
                    eventSubType,
                    "AddLabel",
                    "UpdateLabel"
                )

                //a matching label was removed, nothing to add.
                if (workflowCase.events.size != eventSize) {
                    continue
                }
            }

            val nameControlNames = (event as? CustomEvent)?.controlNames
            val nameEventType = event.type
            val nameEventSubType = event.subType

            //if adding a value remove the setting value event.
            if (nameEventSubType == "Add") {
                removeMatchingEvents(nameControlNames, nameEventType, lookupName, nameEventSubType, "Set")
            }
            //remove similar sets or label updates
            if (nameEventSubType == "Set" || nameEventSubType == "UpdateLabel") {
                // No extra subtypes are passed here, so only eventSubType itself is given for
                // matching.
                removeMatchingEvents(nameControlNames, nameEventType, lookupName, nameEventSubType)
            }
            //if adding a label remove the label update event.
            if (nameEventSubType == "AddLabel") {
                removeMatchingEvents(nameControlNames, nameEventType, lookupName, nameEventSubType, "UpdateLabel")
            }

            //if all else fails, add the event.
            val newCaseEvents = workflowCase.events
            val newEvent = CaseEvent()

            populateCaseEvent(
                newEvent, EventData(caseId, destinationHelper.getCurrentUserDestination(), destinationHelper.getInternalUserDestination(), event)
            )

            // The new event is put at the front, so workflowCase.events holds the newest entries
            // first.
            workflowCase.events = (listOf(newEvent) + newCaseEvents).toMutableList()
        }

        val newCaseEvents = workflowCase.events

        // This runs once, after the whole batch is merged, with the final list.
        handleCaseOpenEvent(newCaseEvents)

        eventsSending = false
    } else {
        // pendingEvents is appended to only while eventsMutex is held.
        eventsMutex.withLock {
            events.forEach {
                val newEvent = CaseEvent()

                populateCaseEvent(
                    newEvent, EventData(caseId, destinationHelper.getCurrentUserDestination(), destinationHelper.getInternalUserDestination(), it)
                )

                pendingEvents.add(newEvent)
            }
        }

        // This is called after the lock is released, and forceRefresh is passed through.
        handleEventsForOpenedCase(forceRefresh)
    }
}
