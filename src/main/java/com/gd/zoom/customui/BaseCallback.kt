/*
 * Collects distinct events in insertion order, and addEvent skips an event that is already equal
 * to one stored.
 */
package com.gd.zoom.customui

open class BaseCallback<T : BaseEvent> {

    val events = ArrayList<BaseEvent>()

    fun addEvent(event: BaseEvent) {
        if (!events.contains(event)) {
            events.add(event)
        }
    }

}
