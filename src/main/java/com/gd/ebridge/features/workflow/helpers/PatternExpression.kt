/*
 * Pairs a control name with the optional ControlOption applied to its value.
 */
package com.gd.ebridge.features.workflow.helpers

data class PatternExpression(
    val controlName: String?,
    val option: ControlOption?,
)
