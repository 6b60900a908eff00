/*
 * Arrival settings: radius, event and control to update, event to create, update interval
 * defaulting to 60.
 */
package com.gd.model.workflow

class OnArrived {
    var arrivedRadius: Int? = null
    var updateEventName: String? = null
    var updateEventEtaControl: String? = null
    var createEvent: CreateEvent? = null
    var eventUpdateInterval: Int = 60
    var objectId: String? = null
}
