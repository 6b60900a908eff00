/*
 * Pairs an optional forwarding menu with a nullable list of forward targets.
 */
package com.gd.model.workflow

class LumaMontefiore {
    var forwardingMenu: ForwardingMenu? = null
    var forwardTo: MutableList<String?>? = null
}
