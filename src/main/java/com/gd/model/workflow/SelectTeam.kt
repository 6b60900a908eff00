/*
 * Mutable team-selection settings, with the selectable flag left null until it is set.
 */
package com.gd.model.workflow

class SelectTeam {
    var name: String? = null
    var createEvents: List<CreateEvent> = mutableListOf()
    var addMode: String? = null
    var isSelectable: Boolean? = null
}
