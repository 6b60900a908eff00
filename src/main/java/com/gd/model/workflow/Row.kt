/*
 * Holds a label, optional help text and a list of integer scores.
 */
package com.gd.model.workflow

class Row {
    var label: String? = null
    var scores: MutableList<Int> = ArrayList()
    var help: String? = null
}
