/*
 * Recomputes the acknowledgement flag and time for each selected destination from the control's
 * acknowledge requests and the acknowledgements received. It then refreshes the view's
 * destinations.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.utils.getUtcToLocalDateTimeString

class UpdateRequestAcknowledgeAction(private val view: TeamControlView) {


    fun run() {
        this.view.control.acknowledgeRequests.forEach { acknowledgeRequest ->
            val createdTime = getUtcToLocalDateTimeString(acknowledgeRequest.createdTime, "MM/dd/yyyy\nHH:mm:ss")
            // Keeps only the acknowledgements that belong to this request, matched by their
            // acknowledgeRequest value.
            val groupRequests = this.view.control.acknowledgedRequests.filter { _acknowledgedRequest -> _acknowledgedRequest.acknowledgeRequest == acknowledgeRequest.acknowledgeRequest }
            this.view.control.selectedDestinations.forEach { destination ->
                if (acknowledgeRequest.deviceIds.contains(destination.deviceId)) {
                    val acknowledgedRequest = groupRequests.firstOrNull { groupRequest -> groupRequest.createdByDeviceId == destination.deviceId }
                    val acknowledgedTimeString = getUtcToLocalDateTimeString(acknowledgedRequest?.createdTime, "MM/dd/yyyy\nHH:mm:ss")
                    destination.isAcknowledged = acknowledgedRequest != null
                    // A device's own acknowledgement supplies its time. Otherwise the request's
                    // creation time is shown.
                    destination.acknowledgedTime = when (destination.isAcknowledged) {
                        true -> acknowledgedTimeString
                        else -> createdTime
                    }


                    // The requesting device always counts as having acknowledged its own request
                    if (acknowledgeRequest.createdByDeviceId == destination.deviceId) {
                        destination.isAcknowledged = true
                        destination.acknowledgedTime = createdTime

                    }

                }
            }
        }
        // Posted so the refresh runs on the view's UI thread after every destination is updated.
        this.view.post { this.view.refreshDestinations() }
    }

}
