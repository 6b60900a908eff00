package com.gd.model.workflow

/**
 * Model object for one screen definition.
 */
class Screen {
    var title: String? = null
    /**
     * Groups and controls start as empty mutable lists, so they are never null.
     */
    var groups: MutableList<Group> = mutableListOf()
    var controls: MutableList<Control> = mutableListOf()
}
