/*
 * A titled set of controls with optional collapse state and visibility.
 */
package com.gd.model.workflow

class Group {

    var title: String? = null
    var collapsed: Boolean? = null
    var controls: MutableList<Control> = mutableListOf()
    var visibility: Visibility? = null
}
