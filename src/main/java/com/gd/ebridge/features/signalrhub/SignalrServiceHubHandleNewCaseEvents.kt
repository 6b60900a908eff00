package com.gd.ebridge.features.signalrhub

import com.gd.model.entity.workflow.CaseEvent
import kotlinx.coroutines.sync.withLock

/**
 * Handles new case events.
 * Events whose serverEventId is not newer than lastEventId are ignored and not processed further.
 *
 * Events are processed in order, one by one, while holding [mutex].
 */
internal suspend fun SignalrServiceHub.handleNewCaseEvents(events: List<CaseEvent>?) {
    if (events.isNullOrEmpty()) {
        return
    }
    mutex.withLock {
        // wasLive is read once, so every event in this batch sees the same value even if
        // lastEventId advances.
        val wasLive = lastEventId > 0
        for (event in events) {
            // Each event is compared with the current lastEventId.
            if (event.serverEventId > lastEventId) {
                val currentEvents = liveDataLazy.value
                handleEventAsync(event, currentEvents, wasLive)
            }
        }
    }
}
