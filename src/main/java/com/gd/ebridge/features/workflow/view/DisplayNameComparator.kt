package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Destination

import java.util.Comparator

/** Orders destinations by their display name. */
class DisplayNameComparator<T> : Comparator<T> {
    /**
     * Both arguments must be Destination, or the cast throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        val t1 = a as Destination
        val t2 = b as Destination
        // Null display names sort before non-null ones.
        return compareValues(t1.displayName, t2.displayName)
    }
}
