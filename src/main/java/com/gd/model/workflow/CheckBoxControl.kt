/*
 * Control subclass adding checkbox text, a nullable checked value and an onChecked action.
 */
package com.gd.model.workflow

class CheckBoxControl : Control() {
    var text:String? = null
    var selectedValue: Boolean? = null
    var onChecked: OnChecked? = null
}
