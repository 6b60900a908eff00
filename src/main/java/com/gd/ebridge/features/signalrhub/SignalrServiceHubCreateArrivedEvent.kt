package com.gd.ebridge.features.signalrhub

import android.content.Intent
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.MetricsEvent
import com.gd.utils.getCurrentDateInUtc
import java.util.Date

/**
 * Creates events after onArrived, sends them through the data manager and broadcasts a case action.
 */
internal suspend fun SignalrServiceHub.createArrivedEventAsync() {
    val onArrived = this.onArrived
    // Throws NumberFormatException if tripId is not a whole number.
    val onArrivedCaseId = SignalrServiceHub.tripId.toLong()
    val events = mutableListOf<CaseEvent>()
    val eventMenu = onArrived?.createEvent?.eventMenu
    eventMenu?.newEvent = true
    val timeStampEventField = CustomEvent.Field().apply {
        name = "TimeStamp"
        values.add(getCurrentDateInUtc().toString())
    }
    val objectId = onArrived?.objectId
    // With no onArrived, createEvent or event menu, no events are built and nothing is sent or
    // broadcast.
    if (onArrived != null
        && onArrived.createEvent != null
        && eventMenu != null
    ) {
        val durationEvent = CustomEvent().apply {
            type = "Custom"
            if (eventMenu.newEvent) {
                subType = "Add"
                // newEvent is always true at this point, so this branch runs and the notification
                // events below always receive false.
                eventMenu.newEvent = false
            } else {
                subType = "Set"
            }
            eventTypeName = eventMenu.name
            this.objectId = objectId
            fields.addAll(listOf(timeStampEventField))
        }
        var event: CaseEvent?
        val startMetrics = eventMenu.startMetrics
        // The start metrics event goes first, and only when createMetricsEvent returns one.
        caseEventGenerator.createMetricsEvent(
            onArrivedCaseId,
            "Start",
            AddMetricsLabel().apply {
                controlName = startMetrics
            })
            ?.let { events.add(it) }
        val caseEvent = caseEventGenerator.createCaseEvent(onArrivedCaseId, durationEvent)
        events.add(caseEvent)

        val metricsLabel = eventMenu.addMetricsLabel

        /* The metrics labels already known for the case are looked up first.
        * If the label is already present, that existing label is sent as an update,
        * otherwise the label from the event menu is added.
        */
        event = if (metricsLabel != null) {
            // A null controlName yields no label event at all.
            metricsLabel.controlName?.let { controlName ->
                var existingLabelModel: MetricsEvent? = null
                existingLabelModel = MetricsEvent().apply {
                    type = "Metrics"
                    subType = "AddLabel"
                    controlNames.add(controlName)
                }
                dataManager.populateEvent(onArrivedCaseId, existingLabelModel)
                existingLabelModel?.let { existingLabelModel ->
                    val existingLabel = existingLabelModel.metricsLabels.find {
                        // A label counts as existing only when both controlName and labelText
                        // match.
                        it.controlName == metricsLabel.controlName &&
                                it.labelText == metricsLabel.labelText
                    }
                    if (existingLabel != null) {
                        // if an existing label is found, it is updated with the label time from the menu
                        existingLabel.labelTime = metricsLabel.labelTime
                        existingLabel.isUpdating = true
                        caseEventGenerator.createMetricsEvent(
                            onArrivedCaseId, "UpdateLabel", existingLabel
                        )
                    } else {
                        // if no existing label is found, the menu label is added with the current time
                        metricsLabel.labelTime = Date()
                        caseEventGenerator.createMetricsEvent(
                            onArrivedCaseId, "AddLabel", metricsLabel
                        )
                    }
                }
            }
        } else {
            null
        }
        event?.let {
            events.add(it)
        }

        val eventType = eventMenu.name
        if (eventMenu.notifications.isNotEmpty()) {
            events.addAll(
                caseEventGenerator.createNotificationEvents(
                    onArrivedCaseId, eventMenu.notifications, eventType, eventMenu.newEvent, null
                )
            )
        }
        // The copy keeps the original order, and only a stop event is inserted before it. For
        // example, [Start, Custom, Label] becomes [Stop, Start, Custom, Label].
        val orderedEvents = events.toList().toMutableList()
        // A stop tracking event is always put first
        eventMenu.tracking?.let { tracking ->
            if (tracking.action.equals("Stop", true)) {

                val stopEnd = caseEventGenerator.createCaseEvent(
                    onArrivedCaseId,
                    CreateEvent().apply {
                        type = "Tracking"
                        subType = "Stop"
                    }
                )
                orderedEvents.add(0, stopEnd)
            }
        }
        events.clear()
        events.addAll(orderedEvents)
    }

    // The broadcast is sent only when events were sent.
    if (events.isNotEmpty()) {
        dataManager.filterCaseEvents(events.toList())
        val intent = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        intent.putExtra("caseId", SignalrServiceHub.tripId.toLong())
        localBroadcastManager.sendBroadcastSync(intent)
    }
}
