package com.gd.zoom.customui.view.adapter

/**
 * One entry of a popup menu: [messenger] tells the menu's owner which entry was picked.
 */
open class SimpleMenuItem(val messenger: Int, val text: String?)
