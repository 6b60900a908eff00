/*
 * Holds one goal's value, label, percentage, line endpoints, angle, quadrant, and visibility and
 * removal flags.
 */
package com.gd.model.workflow

class Goal {
    var goal: Int? = null
    var label: String? = null
    var percentage: Float = 0f
    var startX: Float = 0f
    var startY: Float = 0f
    var endX: Float = 0f
    var endY: Float = 0f
    var isPredefined: Boolean = false
    var goalToString: String? = null
    var angle: Float = 0f
    var visible: Boolean = false
    var showOnEvent: String? = null
    var isRemoved: Boolean = false
    var quadrant: Int = 1
}
