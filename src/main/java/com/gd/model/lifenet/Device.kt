/*
 * Identifies a device by model and serial number, with an optional description.
 */
package com.gd.model.lifenet

data class Device(
    var model: String,
    var serialNumber: String,
    var description: String?
)
