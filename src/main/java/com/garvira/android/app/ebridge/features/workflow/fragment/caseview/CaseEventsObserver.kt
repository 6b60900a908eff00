/*
 * Forwards each list of case events it receives to the view model of the fragment held by its
 * ObserveEventsCoroutine.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import androidx.lifecycle.r

import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent

class CaseEventsObserver(private val coroutine: ObserveEventsCoroutine) :
    r<List<CaseEvent>> {

    override fun onChanged(events: List<CaseEvent>) {
        coroutine.fragment.viewModel.handleNewCaseEvents(events)
    }
}
