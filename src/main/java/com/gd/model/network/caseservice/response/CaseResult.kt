/*
 * Links a client case id to a server case id and a sequence number, both defaulting to 0, with
 * per-event results in a list that starts empty.
 */
package com.gd.model.network.caseservice.response

class CaseResult {
    var clientCaseId: String? = null
    var error: Error? = null
    var sequenceNumber: Long = 0
    var serverCaseId:  Long = 0
    var eventResults: List<CaseEventResult> = ArrayList()
}
