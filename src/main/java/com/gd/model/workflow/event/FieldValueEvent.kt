/*
 * Field value event data naming target controls, a field and its values; newDestinations starts
 * false and both lists start empty.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class FieldValueEvent : CreateEvent () {
    var controlNames: MutableList<String> = mutableListOf()
    var fieldName: String? = null
    var fieldValues: MutableList<String> = mutableListOf()
    var newDestinations: Boolean = false
    var selectedFieldName: String? = null
}
