package com.gd.zoom.customui.view.adapter

/**
 * One entry of a popup menu: [action] tells the menu's owner which entry was picked.
 */
open class SimpleMenuItem(val action: Int, val text: String?)
