package com.gd.model.lifenet.vitals

/**
 * Holds one vital reading labelled by a type string; the source and every numeric field are
 * nullable, so any of them may be absent.
 */
data class CombinedVital(
        var type: String,
        var value: Long?,
        var channel: Long?,
        var source: CombinedSource?,
        var systolic: Long?,
        var diastolic: Long?,
        var mean: Long?,
        var saturation: Long?,
        var pulseRate: Long?
)
