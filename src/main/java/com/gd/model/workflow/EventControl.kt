package com.gd.model.workflow

/**
 * Event control holding the event menu entries, the selected ones, and a nullable flag for adding
 * events.
 */
class EventControl : Control() {
    var canAddEvents: Boolean? = null
    var eventMenu: MutableList<EventMenu> = mutableListOf()
    var selectedEventMenu: MutableList<EventMenu> = ArrayList()
}
