/*
 * Settings for a forwarding menu, hidden by default, with default prompt text.
 */
package com.gd.model.workflow

class ForwardingMenu {
    var show: Boolean = false
    var text: String = "Establish telehealth call on:"
}
