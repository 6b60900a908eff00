/*
 * Filter state for the destinations of one named control. It is built from a team group, from a
 * member selection, or from neither, always together with the destinations already selected. Each
 * constructor sets only its own source, so the other source stays null. The companion constants
 * are string keys whose text matches their names.
 */
package com.gd.model.workflow

class DestinationFilter {

    var selectMember: SelectMember? = null
    var selectedDestinations: List<Destination> = ArrayList()
    /**
     * Has no initializer, so every constructor must assign it, and it cannot change afterwards.
     */
    val controlName: String
    var teamGroup: TeamGroup? = null

    constructor(teamGroup: TeamGroup, selectedDestinations: List<Destination>, controlName: String) {
        this.teamGroup = teamGroup
        this.selectedDestinations = selectedDestinations
        this.controlName = controlName
    }

    constructor(selectMember: SelectMember, selectedDestinations: List<Destination>, controlName: String) {
        this.selectMember = selectMember
        this.selectedDestinations = selectedDestinations
        this.controlName = controlName
    }

    /**
     * Leaves both teamGroup and selectMember null.
     */
    constructor(selectedDestinations: List<Destination>, controlName: String) {
        this.selectedDestinations = selectedDestinations
        this.controlName = controlName
    }

    /**
     * Three modes named Ask, Add and Replace, none of which is read anywhere in this class.
     */
    enum class AddMode {
        Ask, Add, Replace
    }

    companion object {
        const val TEAM_SELECTED = "TEAM_SELECTED"
        const val FILTER_ROLE = "FILTER_ROLE"
        const val FILTER_DESTINATION = "FILTER_DESTINATION"
        const val ADD_MODE = "ADD_MODE"
    }
}
