package com.gd.ebridge.features.signalrhub

import com.gd.model.entity.workflow.CaseEvent
import kotlinx.coroutines.sync.withLock

/**
 * Handles new case events.
 * Events whose serverEventId is not newer than lastServerEventId are ignored and not processed further.
 *
 * Events are processed in order, one by one, while holding [mutex].
 */
internal suspend fun SignalrServiceHub.handleNewCaseEvents(events: List<CaseEvent>?) {
    if (events.isNullOrEmpty()) {
        return
    }
    mutex.withLock {
        // wasLive is read once, so every event in this batch sees the same value even if
        // lastServerEventId advances.
        val wasLive = lastServerEventId > 0
        for (event in events) {
            // Each event is compared with the current lastServerEventId.
            if (event.serverEventId > lastServerEventId) {
                handleEventAsync(event, cachedTrip, wasLive)
            }
        }
    }
}
