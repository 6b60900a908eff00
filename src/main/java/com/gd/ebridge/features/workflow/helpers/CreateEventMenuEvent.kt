package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.RadioButtonGroupControl
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.CustomEvent

/**
 * Creates a custom event for the selected event menu.
 *
 * Adds metrics events for the menu, updates metric labels, creates notifications,
 * and sends the batch via the case view.
 *
 * @param menu the selected event menu
 * @param objectId the object ID set on the event
 * @param items the fields added to the event
 */
internal suspend fun CaseControlHelper.createEventMenuEvent(menu: EventMenu, objectId: String?, items:List<CustomEvent.Field>) {
    // The batch is built in order and sent once at the end, so start metrics come first and sync
    // in that position.
    val events = arrayListOf<Any>()

    val metrics = getMetricsEvents(menu.startMetrics)
    events.addAll(metrics)

    // Default type for event menus is "Set"
    val eventDef = CustomEvent()
    var remove = false
    var timestamp = false

    //make a custom event
    eventDef.type = "Custom"
    eventDef.objectId = objectId

    var created = false
    // Only one branch runs. newEvent wins over removeEvent, which wins over timeStampChanged, and
    // only the flag taken is cleared, so the others stay set.
    if (menu.newEvent) {
        eventDef.subType = "Add"
        menu.newEvent = false
        created = true
    }
    else if (menu.removeEvent) {
        remove = true
        eventDef.subType = "Remove"
        // A Remove lists the parent control first, then each named control; null names are
        // skipped.
        val parentName = menu.parentControlName
        if (parentName != null) {
            eventDef.controlNames.add(parentName)
        }
        for (control in menu.controls) {
            val name = control.name
            if (name != null) {
                eventDef.controlNames.add(name)
            }
        }
        menu.removeEvent = false
    }
    else if (menu.timeStampChanged) {
        timestamp = true
        eventDef.subType = "Set"
        menu.timeStampChanged = false
    }
    else {
        eventDef.subType = "Set"
    }

    eventDef.eventTypeName = menu.name
    eventDef.fields.addAll(items)

    events.add(eventDef)

    handlePodEvent(eventDef)

    // add a Tracking Stop event if Stop Tracking set on menu
    val isStop = menu.tracking?.action.equals("Stop", ignoreCase = true)
    val view = caseView

    if (isStop) {
        val tracking = CreateEvent()
        tracking.type = "Tracking"
        tracking.subType = "Stop"
        events.add(tracking)
        view.setEditable(true)
    }

    events.addAll(updateMetricsLabels(menu.addMetricsLabel, remove))

    val notification = menu.sendNotification
    var text = resolveExpression(notification?.text)
    var graphName = menu.name

    // Build text and graph name for the notification
    for (control in menu.controls) {
        if (remove) {
            text = getEventRemovedMessage(menu)
            graphName = menu.parentControlName
        } else if (timestamp) {
            text = getEventTimestampChangedMessage(menu)
        } else {
            if (control.name != null)
                graphName = control.name
        }
    }

    // With no controls the loop body never runs, so the remove and timestamp overrides are applied
    // here.
    if (menu.controls.isEmpty()) {
        if (remove) {
            text = getEventRemovedMessage(menu)
            graphName = menu.parentControlName
        } else if (timestamp) {
            text = getEventTimestampChangedMessage(menu)
        }
    }

    // Use createNotificationEvents() if notifications are set on the menu
    if (menu.notifications.isNotEmpty() && (created || remove || timestamp)) {
        val notifications = menu.notifications
        events.addAll(createNotificationEvents(graphName, text, notifications, created))
    }
    else if (remove || timestamp) {
        for (control in menu.controls) {
            var notifications: List<SendNotification>? = null
            if (control is RadioButtonGroupControl) {
                if (control.onChanged?.sendNotification == null) {
                    // An out-of-range selection, such as -1, gives an empty list instead of
                    // indexing past the buttons.
                    if ((control.selectedRadioButton < 0) || (control.selectedRadioButton >= control.radioButtons.size)) {
                        notifications = arrayListOf()
                    } else {
                        val radioButton = control.radioButtons[control.selectedRadioButton]
                        notifications = radioButton.onChecked?.getNotifications()
                    }
                } else {
                    notifications = control.onChanged?.getNotifications()
                }
            } else {
                notifications = control.onChanged?.getNotifications()
            }
            if (notifications != null)
                events.addAll(
                    createNotificationEvents(
                        null,
                        text,
                        notifications
                    )
                )
        }
    }

    view.startSync(events, true)
}
