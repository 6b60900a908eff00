/*
 * Compares elements as destinations by display name, so sorting with it gives name order.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.Destination

import java.util.Comparator

/** Orders destinations by their display name. */
class DisplayNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Each element must be a Destination, or the cast throws ClassCastException.
        val first = a as Destination
        val second = b as Destination
        // A null display name sorts before any non-null one.
        return compareValues(first.displayName, second.displayName)
    }
}
