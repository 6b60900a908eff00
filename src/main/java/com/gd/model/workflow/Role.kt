/*
 * Holds nullable notify, read-only, visible and default flags, plus a type and a visibility.
 */
package com.gd.model.workflow

class Role {
    var notify: Boolean? = null

    var isReadOnly: Boolean? = null

    var isVisible: Boolean? = null
    var type: String? = null
    var default: Boolean? = null
    var visibility: Visibility? = null
}
