/*
 * Describes one option with its text, its checked and default states, a tracking flag and an
 * OnChecked action.
 */
package com.gd.model.workflow

class RadioButton {
    var name: String? = null
    var defaultChecked: Boolean? = null
    var isTracking = false
    var text: String? = null
    var onChecked: OnChecked? = null
    var isChecked: Boolean? = null
    override fun toString(): String {
        // Falls back to the default object string when text is null.
        return text ?: super.toString()
    }
}
