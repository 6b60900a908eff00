package com.gd.model.ebridge.callHistory

/**
 * Masks are sequential codes, not bit flags: Leave(3) overlaps Add(1)|Join(2).
 */
enum class CallEventTypes(val mask: Int) {
    Unknown(0),
    Add(1),

    // person joins a call/enters into a call
    Join(2),
    Leave(3),
    Reject(4),
    Hangup(5),

    // Other party did not accept the call
    Timeout(6),
    Start(7),
    Ringing(8),
    Busy(9)
}
