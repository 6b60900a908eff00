/*
 * Turns workflow event models into CaseEvent entities for a case and assembles the batch of events
 * that one menu action produces. getCaseEvent fills the header fields every event shares, then
 * attaches a type-specific detail chosen by the model's exact class. createNewMenuEvent calls the
 * start-metrics, custom, metrics-label and notification builders, awaiting each in turn, and sends
 * the resulting list through DataManager in that order. Before deciding what to emit, the label
 * and notification builders read existing case data through DataManager.getEventData and the
 * destination and role lookups.
 */
package com.garvira.android.app.ebridge.features.workflow.helpers

import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.Device
import com.garvira.android.app.ebridge.features.workflow.models.EventMenu
import com.garvira.android.app.ebridge.features.workflow.models.SendNotification
import com.garvira.android.app.ebridge.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.NotificationEvent
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.network.response.CaseEventResult
import com.garvira.android.app.ebridge.utils.Ktx

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Deferred

/**
 * Fills this CaseEvent in place from a CreateEvent model. It first sets the common header, then
 * hands the same entity to one private builder, which stores the type-specific detail in details.
 * Every builder in this file that returns a CaseEvent ends by calling this.
 */
fun CaseEvent.getCaseEvent(
    event: CreateEvent,
    caseId: Long,
    dataManager: DataManager
) {
    apply {
        // Each call generates a new client id, so building the same model twice yields two
        // distinct events.
        clientId = UUID.randomUUID().toString().toUpperCase()
        this.caseId = caseId
        typeName = event.type
        subTypeName = event.subType
        createdBy = dataManager.currentUsername
        createdByDeviceId = dataManager.currentUserDeviceId.toLong()
        val userManager = dataManager.userManager
        val childUsername = userManager.childUsername
        val childDeviceId = userManager.childDeviceId
        // The child fields are set only when both values are usable: a blank name or a device id
        // of zero or less leaves them at their defaults.
        if (!childUsername.isBlank() && childDeviceId > 0) {
            createdByChild = childUsername
            createdByChildDeviceId = childDeviceId.toLong()
        }
        createdTime = Utils.getCurrentDateInUtc()
        // The boolean flag is stored as 1 or 0.
        default = if (event.isDefault) 1 else 0
    }

    // The match compares exact runtime classes, so a subclass of one of these models matches no
    // branch and details stays unchanged.
    when (event::class.java) {
        FieldValueEvent::class.java -> getFieldValueEvent(
            this,
            event
        )

        NotificationEvent::class.java -> getNotificationEvent(
            this,
            event
        )

        // A case status event carries no detail, so only the header is filled.
        CaseStatusEvent::class.java -> {

        }

        ButtonEvent::class.java -> getButtonEvent(
            this,
            event
        )

        MetricsEvent::class.java -> getMetricsEvent(
            this,
            event
        )

        CustomEvent::class.java -> getCustomEvent(
            this,
            event
        )

        AttachmentEvent::class.java -> getAttachmentEvent(
            this,
            event
        )
    }
}

/**
 * Copies text, control and sound from the notification model and adds one destination row for each
 * device id, in list order; duplicates are kept as given.
 */
private fun getNotificationEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = NotificationEventDetail()
    val notificationEvent = createEvent as NotificationEvent
    entity.apply {
        text = notificationEvent.text
        controlName = notificationEvent.controlName
        soundName = notificationEvent.soundName
        notificationEvent.deviceIds.forEach { deviceId: Int ->
            destinations.add(NotificationEventDestination().apply { this.deviceId = deviceId })
        }
    }

    event.apply {
        details = entity
    }
}

/**
 * Stores the field name and one value row for each string in fieldValues, keeping their order.
 */
private fun getFieldValueEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = FieldValueEventDetail()
    val fieldValueEvent = createEvent as FieldValueEvent
    entity.apply {
        this.fieldName = fieldValueEvent.fieldName
        fieldValueEvent.fieldValues.forEach { fieldValue: String ->
            this.fieldValues.add(FieldValueEventFieldValue().apply { this.fieldValue = fieldValue })
        }
    }

    event.apply {
        details = entity
    }
}

/**
 * The detail stored here is a new ButtonEvent filled from the model, not a separate detail entity.
 */
private fun getButtonEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = ButtonEvent()
    val buttonEvent = createEvent as ButtonEvent
    entity.apply {
        buttonName = buttonEvent.buttonName
        buttonText = buttonEvent.buttonName
    }

    event.apply {
        details = entity
    }
}

/**
 * Builds the metrics detail from the model's label text and the already formatted label time.
 */
private fun getMetricsEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = MetricsEventDetail()
    val metricsEvent = createEvent as MetricsEvent
    entity.apply {
        // Only the first control name is used; with an empty list, controlName keeps its default.
        if (metricsEvent.controlNames.isNotEmpty()) controlName = metricsEvent.controlNames[0]
        labelText = metricsEvent.labelText
        labelTime = metricsEvent.labelTime
    }

    event.apply {
        details = entity
    }
}

/**
 * Mirrors the custom event's field list: each field becomes a CustomEventField whose value rows
 * follow the field's values in order.
 */
private fun getCustomEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = CustomEventDetail()
    val customEvent = createEvent as CustomEvent
    entity.apply {
        typeName = customEvent.eventTypeName
        customEvent.fields.forEach { field: CustomEvent.Field ->
            fields.add(CustomEventField().apply {
                fieldName = field.name

                field.values.forEach { value: String ->
                    fieldValues.add(getFieldValue(value))
                }
            })
        }
    }

    event.apply {
        details = entity
    }
}

private fun getFieldValue(value: String): CustomEventFieldValue {
    val fieldValue = CustomEventFieldValue()
    fieldValue.fieldValue = value
    return fieldValue
}

/**
 * Only the first attachment is used, so the model must hold at least one; an empty list throws at
 * the first index.
 */
private fun getAttachmentEvent(
    event: CaseEvent,
    createEvent: CreateEvent
) {
    val entity = AttachmentEventDetail()
    val attachmentEvent = createEvent as AttachmentEvent
    entity.apply {
        controlName = attachmentEvent.controlName
        type = attachmentEvent.attachments[0].fileType.name
        localFilePath = attachmentEvent.attachments[0].filePath
        // The file name is derived from the local path through GdUtils.
        fileName = GdUtils.getFileName(localFilePath.toString())
        fileId = attachmentEvent.attachments[0].fileId
    }

    event.apply {
        details = entity
    }
}

/**
 * Builds and sends every event for one menu action, in this order: optional start metrics, the
 * custom event, optional metrics label, optional notification. The deferred result is whatever
 * dataManager.sendEvent returns for that batch.
 */
fun createNewMenuEvent(
    eventMenu: EventMenu,
    caseId: Long,
    dataManager: DataManager
): Deferred<List<CaseEventResult>> = Ktx.async {
    val event = CustomEvent()
    event.apply {
        type = CaseEventTypes.Custom.name
        // The first call on a menu marked newEvent produces an Add event and clears the flag on
        // the caller's object, so later calls on the same menu produce Set.
        if (eventMenu.newEvent) {
            subType = CaseEventSubTypes.Add.name
            eventMenu.newEvent = false
        } else subType = CaseEventSubTypes.Set.name
        eventTypeName = eventMenu.name

        fields.addAll(eventMenu.fields)
    }

    val caseEvents: MutableList<CaseEvent> = mutableListOf()

    //StartMetrics
    val controlName = eventMenu.startMetrics
    // startMetrics yields null when the menu has no start-metrics control, and in that case
    // nothing is added.
    val startMetricsEvent = startMetrics(
        caseId = caseId,
        dataManager = dataManager,
        controlName = controlName
    ).await()
    if (startMetricsEvent != null) caseEvents.add(startMetricsEvent)

    val caseEvent = CaseEvent()
    caseEvent.getCaseEvent(event, caseId, dataManager)
    caseEvents.add(caseEvent)

    val addMetricsLabelEvent =
        getAddMetricsLabelEvent(eventMenu.addMetricsLabel, caseId, dataManager).await()
    if (addMetricsLabelEvent != null) caseEvents.add(addMetricsLabelEvent)

    val notification = eventMenu.sendNotification
    val notificationText = notification?.text
    // The notification's control name is the menu name, not a control from the notification
    // itself.
    val notificationControlName = eventMenu.name
    if (notification != null) {
        val sendNotificationEvent = createSendNotificationEvent(
            notification = notification,
            controlName = notificationControlName,
            notificationText = notificationText,
            dataManager = dataManager,
            caseId = caseId
        ).await()
        if (sendNotificationEvent != null) caseEvents.add(sendNotificationEvent)
    }

    // All events go out together in one sendEvent call, in the order they were added.
    return@async dataManager.sendEvent(caseEvents)
}

/**
 * Decides between adding a new metrics label and updating an existing one. It loads the case's
 * AddLabel data for the control, looks for a label with the same control name and text, and builds
 * an AddLabel or UpdateLabel event to match. A null label or control name yields null.
 */
fun getAddMetricsLabelEvent(
    addMetricsLabel: AddMetricsLabel?,
    caseId: Long,
    dataManager: DataManager
): Deferred<CaseEvent?> = Ktx.async {
    if (addMetricsLabel == null || addMetricsLabel.controlName == null) return@async null

    val getMetricsEvent = getMetricsEvent(
        CaseEventSubTypes.AddLabel.name,
        addMetricsLabel.controlName!!
    )
    // getEventData fills metricsLabels on the query object, and the loop below reads that list.
    dataManager.getEventData(getMetricsEvent, caseId).await()
    var existingAddMetricsLabel: AddMetricsLabel? = null
    for (label in getMetricsEvent.metricsLabels) {
        if (label.controlName == addMetricsLabel.controlName && label.labelText == addMetricsLabel.labelText) {
            existingAddMetricsLabel = label
            break
        }
    }

    if (existingAddMetricsLabel == null) {
        // A new label is stamped with the current time, and this changes the caller's object.
        addMetricsLabel.labelTime = Date()
        val createMetricsEvent = createMetricsEvent(
            CaseEventSubTypes.AddLabel.name,
            addMetricsLabel,
            caseId,
            dataManager
        ).await()
        return@async createMetricsEvent
    } else {
        // The update keeps the stored label but takes the caller's time; if that time is null,
        // createMetricsEvent falls back to dateTime or now.
        existingAddMetricsLabel!!.labelTime = addMetricsLabel.labelTime
        existingAddMetricsLabel!!.isUpdating = true
        val createMetricsEvent = createMetricsEvent(
            CaseEventSubTypes.UpdateLabel.name,
            existingAddMetricsLabel!!,
            caseId,
            dataManager
        ).await()
        return@async createMetricsEvent
    }
}

/**
 * Wraps a label in a Metrics event of the given subtype and runs it through getCaseEvent. A null
 * label or null control name yields null.
 */
private fun createMetricsEvent(
    subType: String,
    addMetricsLabel: AddMetricsLabel?,
    caseId: Long,
    dataManager: DataManager
): Deferred<CaseEvent?> = Ktx.async {
    if (addMetricsLabel == null || addMetricsLabel.controlName == null) return@async null

    val metricsEvent = MetricsEvent()
    metricsEvent.apply {
        type = CaseEventTypes.Metrics.name
        this.subType = subType
        controlNames.add(addMetricsLabel.controlName!!)
        labelText = addMetricsLabel.labelText
        // The time source is chosen in order: labelTime, then dateTime, then the current time. The
        // result is formatted in UTC with a literal Z suffix.
        val labelDate = addMetricsLabel.labelTime ?: addMetricsLabel.dateTime ?: Date()
        labelTime = Utils.getDateTimeString(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            labelDate,
            Utils.UTC_TIMEZONE
        )
    }

    val caseEvent = CaseEvent()
    caseEvent.getCaseEvent(metricsEvent, caseId, dataManager)
    return@async caseEvent
}

/**
 * Builds a query-only MetricsEvent with type, subtype and one control name, for getEventData to
 * fill; it is never sent itself.
 */
private fun getMetricsEvent(
    subType: String,
    controlName: String
): MetricsEvent {
    val metricsEvent = MetricsEvent()
    metricsEvent.apply {
        type = CaseEventTypes.Metrics.name
        this.subType = subType
        controlNames.add(controlName)
    }

    return metricsEvent
}

/**
 * Creates a Start metrics event for the control; a null control name makes createMetricsEvent
 * return null.
 */
fun startMetrics(
    caseId: Long,
    dataManager: DataManager,
    controlName: String?
): Deferred<CaseEvent?> = Ktx.async {
    val subType = CaseEventSubTypes.Start.name
    val addMetricsLabel = AddMetricsLabel()
    addMetricsLabel.controlName = controlName

    val createMetricsEvent =
        createMetricsEvent(subType, addMetricsLabel, caseId = caseId, dataManager = dataManager).await()
    return@async createMetricsEvent
}

/**
 * Sets the event's text to [notificationText] ?: [notification]?.text.
 */
private fun createSendNotificationEvent(
    notification: SendNotification?,
    controlName: String? = null,
    notificationText: String? = null,
    dataManager: DataManager, caseId: Long
): Deferred<CaseEvent?> = Ktx.async {
    // A null notification yields no event.
    if (notification == null) return@async null

    val sendNotificationEvent = NotificationEvent()
    sendNotificationEvent.apply {
        type = CaseEventTypes.Notification.name
        subType = CaseEventSubTypes.Send.name
        this.controlName = controlName
        this.text = notificationText ?: notification.text

        // Ids are gathered from every device source and made distinct. The role filter can add ids
        // that are already present, so the list is made distinct again afterwards.
        this.deviceIds = getDeviceIds(notification.devices, dataManager, caseId).await()
        this.deviceIds = this.deviceIds.asSequence().distinct().toMutableList()
        filterDeviceIdsByRole(this.deviceIds, notification, dataManager)
        this.deviceIds = this.deviceIds.asSequence().distinct().toMutableList()

        soundName = notification.soundName
    }

    val caseEvent = CaseEvent()
    caseEvent.getCaseEvent(sendNotificationEvent, caseId, dataManager)
    return@async caseEvent
}

/**
 * For each device, collects ids from the field values of its source control, the current user's
 * device when deviceIdSource is "CaseCreator", and its explicit deviceId if set. A null device
 * list gives an empty list.
 */
private fun getDeviceIds(devices: MutableList<Device>?, dataManager: DataManager, caseId: Long): Deferred<MutableList<Int>> = Ktx.async {
    val deviceIds: MutableList<Int> = mutableListOf()

    devices?.forEach { device ->
        deviceIds.addAll(getDeviceIdsFromDatabase(device.sourceControl, dataManager, caseId).await())
        if (device.deviceIdSource == "CaseCreator")
            deviceIds.add(dataManager.currentUserDeviceId.toInt())
        device.deviceId?.let { deviceId -> deviceIds.add(deviceId) }
    }

    return@async deviceIds
}

/**
 * Loads the Set field-value data of the given control for this case through a query event and
 * reads each stored value as a device id.
 */
private fun getDeviceIdsFromDatabase(
    controlName: String?,
    dataManager: DataManager,
    caseId: Long
): Deferred<MutableList<Int>> = Ktx.async {
    val deviceIds: MutableList<Int> = mutableListOf()

    val fieldValueEvent = FieldValueEvent()
    fieldValueEvent.apply {
        type = CaseEventTypes.FieldValue.name
        subType = CaseEventSubTypes.Set.name
        this.controlNames.add(controlName.toString())
    }

    dataManager.getEventData(fieldValueEvent, caseId).await()
    // Values that cannot be parsed become 0; for example, "42" gives 42 and "abc" gives 0.
    fieldValueEvent.fieldValues.forEach { deviceId: String ->
        deviceIds.add(deviceId.toIntOrNull() ?: 0)
    }

    return@async deviceIds
}

/**
 * Edits deviceIds in place according to the notification's role rules. Each id is wrapped in a
 * Destination and tagged with its joined role names. The list keeps its ids only when the
 * notification is default, and then each role's notify flag removes or adds the matching devices.
 */
private fun filterDeviceIdsByRole(
    deviceIds: MutableList<Int>?,
    notification: SendNotification?,
    dataManager: DataManager
) {
    if (deviceIds == null || notification == null) return

    val destinations: MutableList<Destination> = mutableListOf()
    deviceIds.forEach { deviceId ->
        val destination = Destination()
        destination.deviceId = deviceId
        destinations.add(destination)
    }
    getDestinationsRole(destinations, dataManager)

    // For a notification that is not default, the list is emptied, so only devices added by a
    // notify-true role remain. Example: ids [5, 7], where device 7 has role Doctor and the Doctor
    // rule has notify true, leaves [7].
    if (notification.default.not()) {
        deviceIds.clear()
    }

    // Roles are applied in list order, so a later role can re-add ids that an earlier one removed,
    // or remove ids that an earlier one added. A null notify changes nothing.
    notification.roles.forEach { role ->
        // roleName holds all role names of the destination joined together
        val filteredDestinations = destinations.filter { destination ->
            destination.roleName?.contains(role.type.toString(), true) ?: false
        }

        if (filteredDestinations.isNotEmpty()) {

            // With the default kept list [5, 7] and notify false for Doctor on device 7, the
            // result is [5].
            if (role.notify == false) deviceIds.removeAll{deviceId ->
                return@removeAll filteredDestinations.any { it.deviceId == deviceId }
            }

            else if (role.notify == true) filteredDestinations.forEach { destination ->
                destination.deviceId?.let { deviceId ->
                    deviceIds.add(deviceId)
                }
            }
        }
    }
}

/**
 * Sets roleName on each destination that has a deviceId. It looks up the stored destination by
 * that id, then its roles, and joins the role names with the default ", " separator, so roles
 * Nurse and Doctor give "Nurse, Doctor".
 */
fun getDestinationsRole(destinations: MutableList<Destination>, dataManager: DataManager) {
    destinations.forEach {
        it.deviceId?.let { deviceId ->
            val destination = dataManager.getDestination(deviceId.toString())
            // An unknown destination is looked up with role owner id 0. When no roles are found,
            // roleName is left unchanged.
            val destinationRoles = dataManager.getDestinationRoles(destination?.id ?: 0)
            if (destinationRoles.isNotEmpty()) {
                val roleNames = destinationRoles.joinToString(transform = { destinationRole ->
                    destinationRole.decryptAllFields()
                    destinationRole.name.toString()
                })
                it.roleName = roleNames
            }
        }
    }
}
