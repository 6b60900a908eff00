package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Device
import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.FieldValueEvent

/**
 * Collects the chat device ids for [devices].
 *
 * For a device with a source control, the control's values are read through a
 * FieldValue/Set event and parsed as ints (skipped when not a number). A device whose id
 * source is "CaseCreator" adds the case view's value as well.
 *
 * The distinct ids are passed to memberListProvider, if set, together with [notification].
 */
suspend fun getDeviceIdsFromDatabaseBody(
    view: TeamControlView,
    notification: SendNotification?,
    devices: List<Device>,
): List<Int> {
    val result = mutableListOf<Int>()
    // An empty device list returns at once, without calling memberListProvider.
    if (devices.isEmpty()) return result

    for (device in devices) {
        val deviceIds = mutableListOf<Int>()
        val ctrlName = device.sourceControl
        if (ctrlName != null) {
            val event = FieldValueEvent()
            event.type = "FieldValue"
            event.subType = "Set"
            event.controlNames.add(ctrlName)
            view.caseViewInterface.getFieldValues(event)
            // Values that are not ints are skipped.
            event.fieldValues.forEach { raw ->
                raw.toIntOrNull()?.let { deviceIds.add(it) }
            }
        }
        result.addAll(deviceIds)
        // This id is added even when the device has no source control.
        if (device.deviceIdSource == "CaseCreator") {
            result.add(view.caseViewInterface.caseCreatorDeviceId.toInt())
        }
    }
    // distinct keeps first-occurrence order; for example, [3, 5, 3, 0] becomes [3, 5, 0].
    val distinctIds = result.distinct().toMutableList()
    view.memberListProvider?.invoke(distinctIds, notification)
    return distinctIds
}
