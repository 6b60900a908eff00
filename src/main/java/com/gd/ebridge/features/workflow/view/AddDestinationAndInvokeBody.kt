package com.gd.ebridge.features.workflow.view

import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.Destination

import java.util.ArrayList

/**
 * Adds the filled destinations to the control's selection and keeps one destination per
 * device id. When the selection differs from [previousDestinations], the save event is sent
 * and the destinations are refreshed. [onComplete] is invoked in every case.
 */
internal suspend fun addDestinationAndInvokeBody(
    view: TeamControlView,
    previousSourceDestinations: List<Destination>,
    previousDestinations: List<Destination>,
    onComplete: () -> Unit,
) {
    // Filled destinations are appended after the current selection. A null provider adds nothing.
    view.control.selectedDestinations.addAll(
        view.getFilledDestinations?.invoke(previousSourceDestinations) ?: ArrayList()
    )
    // distinctBy keeps the first destination per device id, so entries already selected win over
    // newly filled ones.
    val distinct = view.control.selectedDestinations
        .distinctBy { it.deviceId }
    view.control.selectedDestinations = ArrayList(distinct)
    // Save and refresh run only when the deduplicated selection differs from previousDestinations.
    if (Utils.destinationsChanged(previousDestinations, view.control.selectedDestinations)) {
        view.sendSaveEvent(false, view.deviceIds)
        view.refreshDestinations()
    }
    onComplete()
}
