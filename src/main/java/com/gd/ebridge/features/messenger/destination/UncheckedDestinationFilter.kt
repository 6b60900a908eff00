package com.gd.ebridge.features.messenger.destination

import com.gd.model.entity.Destination

/**
 * Predicate that matches destinations which are not marked as checked.
 */
class UncheckedDestinationFilter : Function1<Any?, Boolean> {

    constructor(mode: Int) {
        this.mode = mode
    }

    private val mode: Int


    /**
     * Every mode applies the same test. Any value other than 1, including 0, counts as unchecked.
     */
    override fun invoke(p1: Any?): Boolean = when (mode) {

        0 -> (p1 as Destination).isDestinationChecked != 1

        else -> {
            (p1 as Destination).isDestinationChecked != 1
        }
    }
}
