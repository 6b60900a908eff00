/*
 * Mutable settings for forwarding targets, expertise, facility and forwarding menu.
 */
package com.gd.model.workflow

class Bluestream {
    var forwardTo: List<String>? = null
    var expertiseId: String? = null
    var facilityId: String? = null
    var forwardingMenu: ForwardingMenu? = null
}
