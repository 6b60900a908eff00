/*
 * Tracking settings for a device, with a check for whether the action is the start action.
 */
package com.gd.model.workflow

/**
 * Model object for a tracking definition.
 */

class Tracking {
    var action: String? = null
    var deviceId: Int? = null
    /**
     * True only when action equals "Start" ignoring case, and a null action gives false.
     */
    fun trackingStartAction(): Boolean = "Start".equals(action, ignoreCase = true)
    var etaControl: String? = null
    var onArrived: OnArrived? = null
    var eventUpdateInterval: Int? = null
    var arrivedRadius: Int? = null
}
