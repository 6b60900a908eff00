/*
 * Detaches the hub's observer from a LiveData of case event lists, so it receives no further
 * updates.
 */
package com.gd.ebridge.features.signalrhub

import androidx.lifecycle.LiveData
import com.gd.model.entity.workflow.CaseEvent

private suspend fun SignalrServiceHub.handleEventAsyncObserverRemoval(liveData: LiveData<List<CaseEvent>>) {
    liveData
        .removeObserver(
            observer
        )
}
