package com.gd.model.workflow

/**
 * Model subclass for stack panel controls.
 */
class StackPanelControl : Control() {

    var dock: String? = null

    var orientation: String? = null

    /**
     * Child controls nested in this panel: an empty list, never null, when there are none.
     */
    var controls: MutableList<Control> = mutableListOf()
}
