package com.gd.model.workflow

class EventControl : Control() {
    var canAddEvents: Boolean? = null
    var eventMenu: MutableList<EventMenu> = mutableListOf()
    /**
     * Declared as List, so the selection changes by assigning a new list.
     */
    var selectedEventMenu: List<EventMenu> = ArrayList()
}
