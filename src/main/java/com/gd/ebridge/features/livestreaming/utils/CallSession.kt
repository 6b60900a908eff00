package com.gd.ebridge.features.livestreaming.utils

import com.portsip.PortSipEnumDefine

/**
 * The state of one SIP call line. [release] returns it to CLOSED without a session id and clears
 * the party details; the display name of the line survives it.
 */
class CallSession {

    /** Only FAILED and CLOSED count as ended. */
    enum class CallState { INCOMING, TRYING, RINGING, CONNECTED, FAILED, CLOSED }

    var sessionId: Long = NO_ID_AVAILABLE
    var state: CallState = CallState.CLOSED
        private set
    /** The name of the line, such as "line - 0". */
    var displayName: String? = null
    /** The remote party's SIP address. */
    var number: String? = null
    var isIncoming = false
    var incomingCaller: String? = null
    var outgoingCallee: String? = null
    var isVideo = false
    /** Whether the call options (camera, audio route) are offered once connected. */
    var showOptions = true
    var audioDevice: PortSipEnumDefine.AudioDevice = PortSipEnumDefine.AudioDevice.SPEAKER_PHONE
    /** The front camera sends video; false means the back camera. */
    private var videoOn = true

    fun isVideoOn() = videoOn

    fun setVideoOn(on: Boolean) {
        videoOn = on
    }

    fun updateState(newState: CallState) {
        state = newState
    }

    fun hasEnded() = state == CallState.FAILED || state == CallState.CLOSED

    /**
     * Records a call that had a session in the call history, then frees the line.
     */
    fun release() {
        if (sessionId != NO_ID_AVAILABLE) CallHistory.getInstance().add(this)
        number = null
        isVideo = false
        sessionId = NO_ID_AVAILABLE
        state = CallState.CLOSED
        outgoingCallee = null
        incomingCaller = null
        isIncoming = false
        showOptions = true
        videoOn = true
        audioDevice = PortSipEnumDefine.AudioDevice.SPEAKER_PHONE
    }

    companion object {
        const val NO_ID_AVAILABLE = -1L
    }
}
