/*
 * Hands case events to the view model: without a case id they are prepended to the stored case's
 * events, otherwise queued under eventsMutex and processed by handleEventsForOpenedCase.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.entity.workflow.CaseEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

class NotificationEventSender(
    private val events: List<CaseEvent>,
    private val viewModel: CaseFragmentViewModel,
    private val refresh: Boolean
) {

	suspend operator fun invoke() {
		if (events.isEmpty()) return
		// Polls every 150 ms until another sender clears the flag.
		while (viewModel.eventsSending) {
			delay(150)
		}

		if (!viewModel.hasCaseId()) {
			viewModel.eventsSending = true
			viewModel.workflowCase.events = (events + viewModel.workflowCase.events).toMutableList()
			viewModel.eventsSending = false
		} else {
			viewModel.eventsMutex.withLock {
				viewModel.pendingEvents.addAll(events)
			}
			viewModel.handleEventsForOpenedCase(refresh)
		}
	}

}
