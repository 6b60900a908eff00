/*
 * Generic event data with type, subtype, object and creator details, plus field names, named
 * fields and control names, all in lists that start empty.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class CustomEvent : CreateEvent() {
    var eventTypeName: String? = null
    var subTypeName: String? = null
    var childDisplayName: String? = null
    var objectId: String? = null
    var createdTime: String? = null
    var createdByDeviceId: Long? = null
    var originalCreatorDeviceId: Long? = null
    var fieldNames: MutableList<String> = mutableListOf()
    var fields: MutableList<Field> = mutableListOf()
    var controlNames: MutableList<String> = mutableListOf()
    /**
     * Each Field pairs a nullable name with its own list of string values.
     */
    class Field {
        var name: String? = null
        var values: MutableList<String> = mutableListOf()
    }
}
