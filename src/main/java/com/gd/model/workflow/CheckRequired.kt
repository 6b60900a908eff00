/*
 * Prompt text paired with a list of control names.
 */
package com.gd.model.workflow

class CheckRequired {
    var text:String? = null
    var controls:MutableList<String> = ArrayList()
}
