/*
 * Mutable settings for a new event: its menu entry, type, subtype, name, local id, and flags for
 * default, open case and unopened event.
 */
package com.gd.model.workflow

open class CreateEvent {
    var eventMenu: EventMenu? = null
    var isCaseOpen: Boolean? = null
    var type: String? = null
    var default: Boolean = false
    var isUnopenedEvent: Boolean = false
    var localId: Long? = null
    var name: String? = null
    var subType: String? = null
}
