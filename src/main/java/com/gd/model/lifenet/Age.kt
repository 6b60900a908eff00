/*
 * Holds an age as an integer value paired with a Unit.
 */
package com.gd.model.lifenet

data class Age(
    val value: Int,
    val units: Unit
)
