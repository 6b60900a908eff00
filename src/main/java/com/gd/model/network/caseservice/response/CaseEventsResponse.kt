/*
 * Holds a list of case events, a total count defaulting to 0, and an optional error; the list
 * starts empty.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.entity.workflow.CaseEvent

class CaseEventsResponse {
    var error: Error? = null
    var totalEventCount: Int = 0
    var caseEvents: List<CaseEvent> = ArrayList()
}
