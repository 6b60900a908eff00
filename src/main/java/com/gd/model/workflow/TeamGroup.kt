/*
 * Named team group with an add mode and its own list of destinations.
 */
package com.gd.model.workflow

class TeamGroup {
    var addMode: String? = null
    var name: String? = null
    var destinations: MutableList<Destination> = mutableListOf()
}
