/*
 * Subscribes the fragment to case events at most once: skipped when no case is open or an observer
 * is already active.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

class ObserveEventsCoroutine(val fragment: CaseFragment) {
    fun run() {
        if (fragment.viewModel.isCaseOpen() && !fragment.viewModel.observableEvents.hasActiveObservers()) {
            fragment.viewModel.observableEvents.observe(fragment, CaseEventsObserver(this))
        }
    }
}
