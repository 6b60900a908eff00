/*
 * Posts a new-destinations field event for the case view, holding the view model's shared
 * createCaseMutex so it cannot interleave with other work that takes the same lock.
 */
package com.gd.ebridge.features.workflow.caseview

import androidx.lifecycle.viewModelScope
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

fun CaseFragmentViewModel.createSelectedDestinationEvent(fieldName: String, destinations: List<Int>) {
    viewModelScope.launch {
        createCaseMutex.withLock {
            val newValue = FieldValueEvent()
            newValue.fieldName = fieldName
            newValue.newDestinations = true
            // Each destination id becomes a string field value in list order, so an empty list
            // still posts an event with no values.
            for (destinationId in destinations) {
                newValue.fieldValues.add(destinationId.toString())
            }

            val status = CaseStatus(CaseViewStatus.NewEvent, listOf(newValue))
            val createEventJob = sendStatus(status)
            // Hold the lock until the event has been posted
            createEventJob.join()
        }
    }
}
