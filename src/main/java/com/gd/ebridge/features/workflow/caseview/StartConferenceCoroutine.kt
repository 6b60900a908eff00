/*
 * Starts or extends a conference call from the device IDs in the destination helper's call info.
 * It drops the current user's device and any destination already in the meeting, and hands
 * updateSelectedDestinations an empty list. If nobody is left it shows a toast and stops. If a
 * meeting is already connected, ShowConferenceJoinDialog runs on the main dispatcher and offers to
 * invite the remaining destinations through ZoomInviteTask. Otherwise a new meeting starts under
 * the user's display name with their device ID appended in zero-width encoding.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.entity.Destination
import com.gd.utils.encodeZeroWidth
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.gd.ebridge.helpers.showFragmentConfirmDialog

internal class StartConferenceCoroutine(
    private val scope: CoroutineScope,
    private val fragment: CaseFragment,
    private val audioOnlyCall: Boolean
) {
    suspend fun run() {

        val currentUserDestination = fragment.destinationHelper.getCurrentUserDestination()
        val destinationHelper = fragment.destinationHelper
        val callInfo = destinationHelper.callInfo
        // A missing callInfo gives an empty list, which leads to the toast below.
        val deviceIdsToCall = callInfo?.deviceIdsToCall ?: emptyList()


        // Filter out the current user's device ID, then exclude destinations that are already in the meeting
        val filteredDestinations = deviceIdsToCall
            .filterNot { deviceId ->
                deviceId == currentUserDestination?.deviceId?.toIntOrNull()
            }
        // The filter above compares with null when the current user's deviceId is missing or not
        // an integer, so in that case no ID is dropped; the remaining int IDs are turned back into
        // destinations here.
        var destinations = destinationHelper.getDestinationsByIntIds(filteredDestinations)

        destinations = fragment.zoomHelper.filterDestinationsNotInMeeting(destinations)

        destinationHelper.updateSelectedDestinations(emptyList())

        // Destinations whose deviceId is null or not an integer are left out, so deviceIds can be
        // shorter than destinations.
        val deviceIds = destinations
            .mapNotNull { it.deviceId?.toIntOrNull() }

        // Determine recipient name based on the number of devices
        val recipientName: String = when {
            // isNotEmpty is implied by size == 1. Example: one remaining device 42 gives that
            // destination's displayName, or Conference if it has none; two devices give
            // Conference.
            deviceIds.isNotEmpty() && deviceIds.size == 1 -> {
                destinations.find { it.deviceId?.toIntOrNull() == deviceIds.first() }?.displayName ?: "Conference"
            }

            else -> "Conference" // Show "Conference" for multiple or no recipients
        }

        // This check comes after the name is built, so an empty list still shows the toast instead
        // of starting or joining anything.
        if (deviceIds.isEmpty()) {
            val message = fragment.getString(R.string.select_user_for_conference)
            fragment.showToast(message)
            return
        }

        // The dialog is passed the destinations, not the int IDs, for the invite task.
        if (fragment.zoomHelper.isMeetingConnected) {
            // Show a join/add dialog
            withContext(Dispatchers.Main) { ShowConferenceJoinDialog(fragment, destinations, this).run() }
        } else {
            // Start a new Zoom meeting
            val encodedDisplayName = "${currentUserDestination?.displayName}${encodeZeroWidth(currentUserDestination?.deviceId)}"

            // A null displayName from the current user appears as the text null in the string
            // template.
            logInfo(
                scope.javaClass,
                "Starting new Zoom meeting, encodedDisplayName: $encodedDisplayName," +
                        "deviceIds: $deviceIds, recipientName: $recipientName, audioOnlyCall: $audioOnlyCall",
                null
            )

            // The filter callback, if set, is wrapped in a lambda with explicit parameter types;
            // when it is null, null is passed instead.
            fragment.zoomHelper.startMeeting(
                encodedDisplayName,
                deviceIds,
                null,
                null,
                audioOnlyCall,
                recipientName,
                null,
                fragment.destinationHelper.filterCallback?.let { callback ->
                    { audioOnly: Boolean, event: String, meetingId: String, ids: ArrayList<Int> -> callback(audioOnly, event, meetingId, ids) }
                }
            )
        }
    }
}



/**
 * Asks whether to add the given destinations to the running call; the scope is used only for the
 * log tag.
 */
internal class ShowConferenceJoinDialog(
    private val fragment: CaseFragment,
    private val destinations: List<Destination>,
    private val scope: CoroutineScope,
) {
    suspend fun run() {
        logInfo(scope.javaClass, "Zoom call is in progress, displaying JoinDialog.", null)
        showFragmentConfirmDialog(
            fragment,
            fragment.getString(R.string.conference_call),
            fragment.getString(R.string.add_to_existing_call),
            ZoomInviteTask(fragment, destinations)
        )
    }
}
