/*
 * Wraps workflow events in CaseEvent objects: every builder puts its event into an EventData
 * holding the case id, the current user's destination as parent and the internal user's
 * destination as child, then passes that with a fresh CaseEvent to populateCaseEvent. Notification
 * entries are first filtered through resolveIntVisibility, which checks debug mode, then the
 * user's roles, then device rules, then a default, in that order.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.EventData
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.Visibility
import com.gd.model.workflow.event.MetricsEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.utils.getDateTimeString
import com.gd.utils.utcTimeZone
import java.util.Date

class CaseEventGenerator(
    private val dataManager: DataManager,
    private val destinationHelper: DestinationHelper
) {
    fun createCaseEvent(id: Long?, event: CreateEvent): CaseEvent {
        return CaseEvent().apply {
            populateCaseEvent(this, buildEventData(id, event))
        }
    }

    fun buildEventData(id: Long?, event: CreateEvent): EventData
        = EventData(
            caseId = id,
            parentDestination = destinationHelper.getCurrentUserDestination(),
            childDestination = destinationHelper.getInternalUserDestination(),
            event = event
        )

    fun createMetricsEvent(
        id: Long,
        level: String?,
        label: AddMetricsLabel
    ): CaseEvent? {
        // A label without a control name produces no event, so the caller receives null instead of
        // an event with an empty control list.
        val controlName = label.controlName ?: return null
        return CaseEvent().apply {
            populateCaseEvent(this,
                EventData(
                    caseId = id,
                    parentDestination = destinationHelper.getCurrentUserDestination(),
                    childDestination = destinationHelper.getInternalUserDestination(),
                    event = MetricsEvent().apply {
                        type = "Metrics"
                        subType = level
                        controlNames.add(controlName)
                        labelText = label.labelText
                        // The label time prefers labelTime, then dateTime, then the current
                        // moment, and is written in UTC with a literal Z suffix.
                        val labelTime = label.labelTime ?: label.dateTime ?: Date()
                        this.labelTime = getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", labelTime, utcTimeZone)
                    }
                ))
        }
    }

    fun createNotificationEvents(
        caseId: Long?,
        notifications: List<SendNotification>?,
        controlName: String?,
        isInternal: Boolean,
        configureMetrics: ((Any?, Any?) -> Any?)?
    ): ArrayList<CaseEvent> {
        val events = ArrayList<CaseEvent>()

        // A null list gives an empty result, and a null or hidden notification adds no event;
        // configureMetrics is applied once per notification and passed down as metricsText.
        notifications?.forEach { notification ->
            val metricsText = configureMetrics?.invoke(notification.text, notification.unacknowledgedDeviceIds) as String?
            events.addAll(
                notification.toCaseEvent(
                    caseId, controlName, isInternal, metricsText, configureMetrics, ::resolveIntVisibility
                )
            )
        }
        return events
    }

    private fun SendNotification?.toCaseEvent(
        caseId: Long?,
        controlName: String?,
        isInternal: Boolean,
        metricsText: String?,
        configureMetrics: ((Any?, Any?) -> Any?)?,
        getIntVisibility: (Visibility?, Long?) -> Boolean
    ): ArrayList<CaseEvent> {
        val notification = this
        if (notification == null || !getIntVisibility(notification.visibility, caseId)) {
            return ArrayList()
        }
        val notificationEvent = NotificationEvent().apply {
            type = "Notification"
            subType = "Send"
            // The effective subtype is the notification's own when it is non-blank, so a null or
            // whitespace-only subtype still ends up as Send.
            this.subType = notification.subType.takeIf { !it.isNullOrBlank() } ?: "Send"
            this.controlName = controlName
            if (isInternal) {
                this.acknowledgeRequest = notification.acknowledgeRequest
            }
            // Text precedence is the precomputed metricsText, then a fresh configureMetrics
            // result, then the notification's raw text.
            this.text = metricsText ?: configureMetrics?.invoke(notification.text, notification.unacknowledgedDeviceIds) as String? ?: notification.text

            deviceIds = collectDeviceIds(caseId, notification, dataManager)
            // This call receives the ids just collected from the case data, so the order of these
            // two assignments matters.
            deviceIds = resolveNotificationDevices(notification, deviceIds, destinationHelper)
            soundName = notification.soundName
            isCriticalAlert = notification.isCriticalAlert
        }
        val caseEvent = CaseEvent().apply {
            populateCaseEvent(this, EventData(
                caseId = caseId,
                parentDestination = destinationHelper.getCurrentUserDestination(),
                childDestination = destinationHelper.getInternalUserDestination(),
                event = notificationEvent
            ))
        }
        return arrayListOf(caseEvent)
    }

    fun resolveIntVisibility(visibility: Visibility?, id: Long?): Boolean {
        // In case debug mode every visibility check passes before any role or device is read.
        if (dataManager.appSettings.caseSettings.caseDebugMode) {
            return true
        }
        val destination = destinationHelper.getCurrentUserDestination()
        val roles = destination?.roles ?: ArrayList()
        val deviceId = destination?.userDeviceId?.toIntOrNull()
        if (visibility == null) {
            return true
        }
        var defaultVisibility = visibility.default ?: true
        // The first role matching the current user decides the visibility
        for (role in visibility.roles) {
            // Role types are compared by their string form against the current user's role
            // strings; a user with no destination has no roles and skips this loop.
            if (roles.contains(role.type.toString())) {
                val roleVisible = if (role.visibility != null) {
                    resolveIntVisibility(role.visibility, id)
                } else {
                    role.isVisible
                }
                // Precedence is the role's own default, then its visibility, where a nested rule
                // is resolved recursively with the same case id, then the top-level default; for
                // example, a null default with isVisible false gives false.
                defaultVisibility = role.default ?: roleVisible ?: defaultVisibility
                return defaultVisibility
            }
        }
        // A device entry without a visibility flag hides the event
        for (device in visibility.devices) {
            val visible = device.isVisible ?: return false
            // Device ids come from the field values of the source control, and the user's device
            // id must parse as an Int, so a non-numeric id never matches a device rule.
            val controlDeviceIds = device.sourceControl?.let { fieldValueDeviceIds(it, dataManager, id) }
            if (deviceId != null && controlDeviceIds != null && controlDeviceIds.contains(deviceId)) {
                return visible
            }
        }
        // Reached only when no role matched and no device rule covered this user's device.
        return defaultVisibility
    }
}
