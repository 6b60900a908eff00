/*
 * Carries a case id, optional parent and child destinations, and an event to create.
 */
package com.gd.model.workflow

import com.gd.model.entity.Destination

data class EventData(
    val caseId: Long?,
    val parentDestination: Destination?,
    val childDestination: Destination?,
    val event: CreateEvent
)
