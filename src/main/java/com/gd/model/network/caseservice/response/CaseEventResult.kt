/*
 * Pairs a client event id with a server event id, which defaults to 0, and an optional error.
 */
package com.gd.model.network.caseservice.response

class CaseEventResult {
    var clientEventId: String? = null
    var error: Error? = null
    var serverEventId: Long = 0
}
