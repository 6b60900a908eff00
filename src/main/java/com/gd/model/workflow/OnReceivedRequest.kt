/*
 * Lists control names to show and to start blinking, together with an optional Visibility.
 */
package com.gd.model.workflow

class OnReceivedRequest {
    var showControls: MutableList<String> = ArrayList()
    var startBlinkingControls: MutableList<String> = ArrayList()
    var visibility: Visibility? = null
}
