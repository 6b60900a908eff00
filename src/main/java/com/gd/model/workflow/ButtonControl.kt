/*
 * Button control combining configured text, click handler, blink and confirmation options with
 * runtime click, disabled and visibility state flags.
 */
package com.gd.model.workflow

class ButtonControl : Control() {
    var text: String? = null
    var onClick: OnClick? = null
    var blink: Blink? = null
    var backgroundColor: String? = null
    var askForConfirmation: Boolean? = null
    var disableAfterClick: Boolean? = null
    var disabled = false
    var buttonWasClicked = false
    var wasClickedBySelf = false
    var visibleForAcknowledgement = false
    var lastVisibility = -1
}
