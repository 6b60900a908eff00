package com.gd.model.workflow

/**
 * Dropdown control with its items and a selected index that starts at -1.
 */
class DropdownControl: Control() {
    var items: MutableList<Item> = mutableListOf()
    var selectedItem = -1

    /**
     * Puts each item's selection back to its default and the index back to -1, then lets the base
     * class reset.
     */
    override fun reset() {
        selectedItem = -1
        items.forEach {
            item -> item.isSelected = item.defaultChecked
        }
        super.reset()
    }

}
