/*
 * Event data holding a mutable list of subtype names that starts empty.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class CaseStatusEvent : CreateEvent() {
    var subTypeNames: MutableList<String> = mutableListOf()
}
