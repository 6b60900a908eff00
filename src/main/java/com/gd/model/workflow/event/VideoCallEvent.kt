/*
 * Video call event data: a meeting id, an audio-only flag that starts false, and destination ids.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class VideoCallEvent : CreateEvent() {
    var meetingId: String? = null
    var isAudioOnly: Boolean = false
    var destinations: List<Int> = listOf()
}
