/*
 * One selectable entry with text, name, selection state and check handler.
 */
package com.gd.model.workflow

class Item {
    var text: String? = null
    var name: String? = null
    var isSelected: Boolean? = null
    var isTracking: Boolean = false
    var defaultChecked: Boolean? = null
    var onChecked: OnChecked? = null
}
