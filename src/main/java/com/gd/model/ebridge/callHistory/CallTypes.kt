/*
 * Enumerates call directions and missed outcomes, each paired with an integer mask.
 */
package com.gd.model.ebridge.callHistory

enum class CallTypes(val mask: Int) {
    Unknown(0),
    Incoming(1),
    Outgoing(2),
    MissedIncoming(3),
    MissedOutgoing(4)
}
