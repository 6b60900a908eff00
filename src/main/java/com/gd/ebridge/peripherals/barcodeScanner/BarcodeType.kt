/*
 * Two scan result kinds, each value equal to its constant's name.
 */
package com.gd.ebridge.peripherals.barcodeScanner

enum class BarcodeType(val value: String) {
    DriversLicense("DriversLicense"),
    Text("Text")

}
