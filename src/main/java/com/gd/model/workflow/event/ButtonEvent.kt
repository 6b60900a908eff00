/*
 * Button event data: name, text and two click flags that both start false.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.CreateEvent

class ButtonEvent : CreateEvent() {
    var buttonName: String? = null
    var buttonText: String? = null
    var buttonWasClicked: Boolean = false
    var wasClickedBySelf: Boolean = false
}
