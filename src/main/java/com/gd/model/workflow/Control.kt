/*
 * Base model for form controls, combining template settings such as visibility, readOnly and
 * onChanged with runtime flags that reset restores.
 */
package com.gd.model.workflow

open class Control {
    var name: String? = null
    var label: String? = null
    var inputType:String? = null
    var required: Visibility? = null
    var notificationText:String? = null
    var enableLinks:Boolean = false
    var visibility: Visibility? = null
    var readOnly: ReadOnly? = null
    var onChanged: OnChanged? = null
    var group: String? = null
    var type:String? = null
    var isReadOnly = false
    var visible = true
    var isRequired = true
    var isFirstControl = false
    var isLastControl = false
    var openLinksExternally = false

    /**
     * Restores the display flags to their defaults; isRequired and the other fields are left
     * unchanged, and subclasses may override this.
     */
    open fun reset(){
        isReadOnly = false
        visible = true
        isFirstControl = false
        isLastControl = false
        openLinksExternally = false
    }
}
