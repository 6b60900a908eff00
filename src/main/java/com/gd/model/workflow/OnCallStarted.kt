/*
 * Holds a mutable list of CreateEvent entries that starts out empty and can be reassigned.
 */
package com.gd.model.workflow

class OnCallStarted {
    var createEvents: MutableList<CreateEvent> = ArrayList()
}
