/*
 * Builds persisted case events from workflow event data and works out which device ids a
 * notification should reach. collectDeviceIds gathers candidate ids from a notification's device
 * entries, using field values through fieldValueDeviceIds and case or current-user lookups through
 * DataManager. resolveNotificationDevices then narrows or widens such a list by matching each
 * device's roles against the notification's role rules, editing the list it is given in place.
 * populateCaseEvent fills a CaseEvent's shared metadata and attaches a detail object chosen by the
 * event's runtime type.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.model.entity.workflow.AttachmentEventDetail
import com.gd.model.entity.workflow.ButtonEventDetail
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CustomEventDetail
import com.gd.model.entity.workflow.CustomEventField
import com.gd.model.entity.workflow.CustomEventFieldValue
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.FieldValueEventFieldValue
import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.entity.workflow.NotificationEventDestination
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.entity.workflow.VideoCallEventDestination
import com.gd.model.entity.workflow.VideoCallEventDetail
import com.gd.model.workflow.Destination
import com.gd.model.workflow.EventData
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.ButtonEvent
import com.gd.model.workflow.event.CaseStatusEvent
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.event.MetricsEvent
import com.gd.model.workflow.event.NotificationEvent
import com.gd.model.workflow.event.VideoCallEvent
import com.gd.utils.getCurrentDateInUtc
import com.gd.utils.getFileNameFromPath

import java.util.Locale
import java.util.UUID

/**
 * Applies role rules to a device list. Example: ids [1, 2], default false, device 2 has roles
 * Nurse and Admin, and a role whose type string is Nurse has notify true; the list is cleared,
 * then 2 is added back, giving [2].
 */
fun resolveNotificationDevices(
    notification: SendNotification?,
    deviceIds: MutableList<Int>?,
    destinationHelper: DestinationHelper
): ArrayList<Int> {
    // A null notification or a null id list gives an empty result, and the list is left untouched.
    val sendNotification = notification ?: return arrayListOf()
    val resolvedDeviceIds = deviceIds ?: return arrayListOf()

    // Destinations are built before the list may be cleared, so role matching still sees every
    // original id. joinToString's default ", " separator is what the split below relies on.
    val destinations = resolvedDeviceIds.map { deviceId -> Destination().apply { this.deviceId = deviceId } }
    destinations.forEach { destination ->
        destination.deviceId?.let { deviceId -> destinationHelper.findDestinationByIntId(deviceId) }?.roles
            ?.takeIf { it.isNotEmpty() }
            ?.let { roles -> destination.roleName = roles.joinToString() }
    }

    // With default false the result starts empty and only roles with notify true add ids; with
    // default true all ids start in and roles can remove them.
    if (!sendNotification.default) {
        resolvedDeviceIds.clear()
    }

    sendNotification.roles.forEach { role ->
        val deviceIdsForRole = destinations.filter { destination ->
            destination.roleName?.split(", ")?.contains(role.type.toString()) == true
        }
        if (deviceIdsForRole.isNotEmpty()) {
            // Roles apply in order, so a later role can re-add an id an earlier one removed.
            // removeAll drops every copy of an id, and null notify leaves the list unchanged.
            when (role.notify) {
                false -> resolvedDeviceIds.removeAll(deviceIdsForRole.mapNotNull { it.deviceId })
                true -> resolvedDeviceIds.addAll(deviceIdsForRole.mapNotNull { it.deviceId })
                null -> {}
            }
        }
    }

    // addAll can add ids that are already present, so the result is deduplicated here.
    return ArrayList(resolvedDeviceIds.distinct())
}

fun populateCaseEvent(caseEvent: CaseEvent, eventData: EventData) {
    val event = eventData.event
    // A new uppercase UUID is generated on each call, so populating the same CaseEvent twice
    // replaces its client id.
    caseEvent.clientId = UUID.randomUUID().toString().uppercase(Locale.getDefault())
    // A null caseId keeps whatever case id the CaseEvent already holds.
    eventData.caseId?.let { caseEvent.caseId = it }
    caseEvent.typeName = event.type
    caseEvent.subTypeName = event.subType
    caseEvent.createdBy = eventData.parentDestination?.username
    caseEvent.createdByDeviceId = eventData.parentDestination?.deviceId?.toLongOrNull()

    val childUsername = eventData.childDestination?.username
    // The child creator is recorded only with a non-blank username and a positive numeric id; a
    // device id such as "abc" parses to null, becomes 0 and is skipped.
    val childDeviceId = eventData.childDestination?.deviceId?.toLongOrNull() ?: 0L
    if (!childUsername.isNullOrBlank() && childDeviceId > 0L) {
        caseEvent.createdByChild = childUsername
        caseEvent.createdByChildDeviceId = childDeviceId
    }

    caseEvent.createdTime = getCurrentDateInUtc()
    caseEvent.setDefault(if (event.default) 1 else 0)

    // CaseStatusEvent and any unmatched type leave details as they were.
    when (event) {
        is FieldValueEvent -> {
            val detail = FieldValueEventDetail().apply {
                fieldName = event.fieldName
                fieldValues = event.fieldValues.map { fieldValue ->
                        FieldValueEventFieldValue().apply {
                            this.fieldValue = fieldValue
                        }
                }
            }
            caseEvent.details = detail
        }
        is NotificationEvent -> {
            val detail = NotificationEventDetail().apply {
                text = event.text
                controlName = event.controlName
                soundName = event.soundName
                isCriticalAlert = event.isCriticalAlert
                acknowledgeRequest = event.acknowledgeRequest
                // Inside apply, destinations is the detail's own list; each id is converted with
                // toInt and appended.
                event.deviceIds.forEach { deviceId ->
                    destinations.add(
                        NotificationEventDestination().apply {
                            this.deviceId = deviceId.toInt()
                        }
                    )
                }
            }
            caseEvent.details = detail
        }
        is CaseStatusEvent -> {
            // Case status events carry no details
        }
        is ButtonEvent -> {
            val detail = ButtonEventDetail().apply {
                buttonName = event.buttonName
                buttonText = event.buttonName
            }
            caseEvent.details = detail
        }
        is MetricsEvent -> {
            val detail = MetricsEventDetail().apply {
                // Only the first control name is used; with an empty list controlName is not set.
                event.controlNames.firstOrNull()?.let { controlName = it }
                labelText = event.labelText
                labelTime = event.labelTime
            }
            caseEvent.details = detail
        }
        is CustomEvent -> {
            val detail = CustomEventDetail().apply {
                typeName = event.eventTypeName
                // A null or blank objectId is not copied, so the detail's default stays.
                if (!event.objectId.isNullOrBlank()) {
                    objectId = event.objectId
                }
                fields = event.fields.map { field ->
                        CustomEventField().apply {
                            fieldName = field.name
                            fieldValues = field.values.map { value ->
                                    CustomEventFieldValue().apply {
                                        fieldValue = value
                                    }
                            }
                        }
                }
            }
            caseEvent.details = detail
        }
        is AttachmentEvent -> {
            val detail = AttachmentEventDetail().apply {
                controlName = event.controlName
                // Only the first attachment is read, so attachments must not be empty or indexing
                // throws.
                type = event.attachments[0].fileType.name
                localFilePath = event.attachments[0].filePath
                // The file name comes from the local path, not from the attachment.
                fileName = getFileNameFromPath(localFilePath.toString())
                fileId = event.attachments[0].fileId
            }
            caseEvent.details = detail
        }
        is VideoCallEvent -> {
            val detail = VideoCallEventDetail().apply {
                isAudioOnly = if (event.isAudioOnly) 1 else 0
                meetingId = event.meetingId
                event.destinations.forEach { deviceId ->
                    destinations.add(
                        VideoCallEventDestination().apply {
                            this.deviceId = deviceId.toInt()
                        }
                    )
                }
            }
            caseEvent.details = detail
        }
        else -> { }
    }
}

/**
 * Each device entry can contribute through three independent routes (field values of
 * sourceControl, a named deviceIdSource, and a direct deviceId); all ids are appended, then
 * deduplicated.
 */
fun collectDeviceIds(wcId: Long?, notification: SendNotification?, dataManager: DataManager): ArrayList<Int> {
    val deviceIds = mutableListOf<Int>()

    notification?.devices?.forEach { device ->
        device.sourceControl?.let { controlName ->
            deviceIds.addAll(fieldValueDeviceIds(controlName, dataManager, wcId))
        }

        device.deviceIdSource?.let { source ->
            val destinationHelper = dataManager.destinationHelper

            // A source string not matched below adds nothing.
            when (source) {
                "AcknowledgeRequester" -> {
                    // A throwaway notification carries acknowledgeRequest so populateEvent can
                    // fill its deviceIds; with a null wcId populateEvent is skipped and the
                    // object's initial deviceIds are added.
                    val attachedEvent = SendNotification().apply {
                        type = "Notification"
                        acknowledgeRequest = notification.acknowledgeRequest
                    }
                    wcId?.let { dataManager.populateEvent(it, attachedEvent) }
                    deviceIds.addAll(attachedEvent.deviceIds)
                }
                "Self" -> {
                    // A current-user device id that is missing or not numeric is skipped.
                    dataManager.destinationHelper.getCurrentUserDestination()?.deviceId?.toIntOrNull()
                        ?.let { deviceIds.add(it) }
                }
                "CaseCreator" -> {
                    when {
                        // A wcId of 0 uses the current user's destination; any other value,
                        // including null, goes to getCaseById.
                        wcId == 0L -> {
                            destinationHelper.getCurrentUserDestination()?.deviceId?.toIntOrNull()
                        }
                        else -> {
                            // The stored Long creator id is narrowed with toInt.
                            dataManager.getCaseById(wcId)?.createdByDeviceId?.toInt()
                        }
                    }?.let { deviceIds.add(it) }
                }
            }
        }

        device.deviceId?.let { deviceIds.add(it) }
    }

    return ArrayList(deviceIds.distinct())
}

/**
 * Looks up a control's field values on a case as device ids; a null wcId gives an empty list.
 */
fun fieldValueDeviceIds(controlName: String, dataManager: DataManager, wcId: Long?): ArrayList<Int> {
    if (wcId == null) return arrayListOf()
    // A FieldValue Set event for one control works as a query object that populateFieldValueEvent
    // fills with the case's values.
    val fieldValueEvent = FieldValueEvent().apply {
        type = "FieldValue"
        subType = "Set"
        controlNames.add(controlName)
    }
    dataManager.populateFieldValueEvent(fieldValueEvent, wcId)
    // Values that are not numbers become 0 and are kept, so ["12", "abc"] gives [12, 0];
    // duplicates remain until collectDeviceIds deduplicates.
    return fieldValueEvent.fieldValues.mapTo(ArrayList()) { it.toIntOrNull() ?: 0 }
}
