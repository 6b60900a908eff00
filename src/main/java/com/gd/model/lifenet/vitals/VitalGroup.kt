/*
 * Groups combined vitals under one time string; the vitals list starts empty and can be added to.
 */
package com.gd.model.lifenet.vitals

data class VitalGroup(
        var time: String,
        var vitals: MutableList<CombinedVital> = mutableListOf()
)
