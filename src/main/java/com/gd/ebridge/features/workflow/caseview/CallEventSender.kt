package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.StartCall
import com.gd.model.workflow.event.VideoCallEvent
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Builds and sends VideoCall case events based on the call action type.
 *
 * Handles:
 * - Setting event fields (type, audioOnly, meetingId, destinations)
 * - Action-specific logic (Start, Stop, Join, Leave)
 * - Sending the event through CaseFragment.startSync()
 * - Sending the additional case events from onCallStarted/onCallEnded after the call event
 *
 * @param fragment The parent [CaseFragment].
 * @param audioOnly True if the call is audio-only (no video).
 * @param meetingId The meeting ID for the call.
 * @param destinations The list of destinations.
 * @param action The call action string ("Start", "Stop", "Join", "Leave").
 * @param call The [StartCall] model containing onCallStarted/onCallEnded configurations.
 */
internal class CallEventSender(
    private val fragment: CaseFragment,
    private val audioOnly: Boolean,
    private val meetingId: String,
    private val destinations: List<Int>,
    private val action: String,
    private val call: StartCall
) {
    /**
     * Action strings are case-sensitive; any value other than the four handled ones sends and logs
     * nothing.
     */
    suspend fun send(coroutineScope: CoroutineScope) {
        // The shared fields are set once; each branch adds only a subType equal to its action
        // string.
        val videoCallEvent = VideoCallEvent().apply {
            type = "VideoCall"
            this.isAudioOnly = this@CallEventSender.audioOnly
            this.meetingId = this@CallEventSender.meetingId
            destinations = this@CallEventSender.destinations
        }

        when (action) {
            "Start" -> {
                logInfo(coroutineScope.javaClass, "Sending Start call case event.", null)
                videoCallEvent.subType = "Start"
                // The call event is submitted before the onCallStarted events.
                fragment.startSync(listOf(videoCallEvent), true)

                // When caseViewBuilder is null, the call event is still sent but the onCallStarted
                // events are skipped.
                fragment.caseViewBuilder?.let {
                    val events = it.controlHelper.expandCreateEvents(call.onCallStarted?.createEvents)
                    it.caseViewInterface.startSync(events, true)
                }
            }

            "Stop" -> {
                logInfo(coroutineScope.javaClass, "Sending Stop call case event.", null)
                videoCallEvent.subType = "Stop"
                fragment.startSync(listOf(videoCallEvent), true)

                fragment.caseViewBuilder?.let {
                    val events = it.controlHelper.expandCreateEvents(call.onCallEnded?.createEvents)
                    it.caseViewInterface.startSync(events, true)
                }

                // These are cleared only on Stop, after the onCallEnded events; Leave keeps them.
                fragment.destinationHelper.filterCallback = null
                fragment.destinationHelper.callInfo = null
            }

            "Join" -> {
                logInfo(coroutineScope.javaClass, "Sending Join call case event.", null)
                videoCallEvent.subType = "Join"
                // Join and Leave send only the call event, with no follow-up case events.
                fragment.startSync(listOf(videoCallEvent), true)
            }

            "Leave" -> {
                logInfo(coroutineScope.javaClass, "Sending Leave call case event.", null)
                videoCallEvent.subType = "Leave"
                fragment.startSync(listOf(videoCallEvent), true)
            }
        }
    }
}
