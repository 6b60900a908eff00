/*
 * Options that pick how ExpressionsHandler.formatOption reshapes a control's raw string: the
 * objects select fixed behaviours, and the classes carry the parameters those behaviours need.
 */
package com.gd.ebridge.features.workflow.helpers

sealed interface ControlOption {
    data object Age : ControlOption
    data object AgeUnits : ControlOption
    data object AgeNumber : ControlOption
    data object Date : ControlOption
    data object Score : ControlOption
    data object Minutes : ControlOption
    data class  Default(val value: String) : ControlOption
    data class Format(val format: String) : ControlOption
    data class Substring(
        val startIndex: Int, 
        val endIndex: Int,
    ) : ControlOption
}
