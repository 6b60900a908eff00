/*
 * Lists the ten values that the nullable source field of CombinedVital can hold.
 */
package com.gd.model.lifenet.vitals

enum class CombinedSource {
    ART,
    PA,
    CVP,
    ICP,
    LAP,
    Esophageal,
    Nasopharyngeal,
    Bladder,
    Rectal,
    Skin
}
