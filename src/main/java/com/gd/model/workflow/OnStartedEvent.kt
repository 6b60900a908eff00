/*
 * Holds an event-created flag that starts false, with optional metrics text, an optional event and
 * a list of conditions.
 */
package com.gd.model.workflow

class OnStartedEvent {
    var eventCreated: Boolean = false
    var startMetrics: String? = null
    var createEvent: CreateEvent? = null
    var conditions: MutableList<Condition> = ArrayList()
}
