/*
 * Destination control holding the available destinations, the chosen ones, and flags for whether
 * the default or the destinations changed.
 */
package com.gd.model.workflow

class DestinationControl : Control() {
    var isDefaultUpdated = false
    var wasDestinationUpdated = false
    var destinations: List<Destination> = ArrayList()
    var selectedDestinations: MutableList<Destination> = ArrayList()
}
