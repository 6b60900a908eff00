package com.gd.ebridge.features.messenger.destination

import com.gd.ebridge.features.messenger.models.Status
import com.gd.model.entity.Destination

/**
 * Function1 shared by several call sites in DestinationFragment:
 *
 *   Modes 0 and 1 — pass a [Status] to the fragment's status handler
 *   Other modes   — predicate matching a destination against [target] by deviceId
 */
class DestinationStatusFunction : Function1<Any?, Any?> {

    private val target: Any?
    private val mode: Int

    constructor(target: Any?, mode: Int) {
        this.mode   = mode
        this.target = target
    }

    /**
     * Casts follow the mode. Modes 0 and 1 need a DestinationFragment target and a Status
     * argument, and other modes need two Destinations. A mismatch throws ClassCastException. Two
     * null deviceIds compare equal.
     */
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0, 1 -> {
                (target as DestinationFragment).handleStatus(p1 as Status?)
                Unit
            }

            else -> {
                (p1 as Destination).deviceId == (target as Destination).deviceId
            }
        }
    }
}
