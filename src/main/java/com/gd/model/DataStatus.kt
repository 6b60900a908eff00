/*
 * Enumerates six data states, each paired with an integer mask from 0 to 5.
 */
package com.gd.model

enum class DataStatus(val mask: Int) {
    Unknown(0),
    PendingUpload(1),
    Uploaded(2),
    Downloaded(3),
    Opened(4),
    NewData(5)
}
