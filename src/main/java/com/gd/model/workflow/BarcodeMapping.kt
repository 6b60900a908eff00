/*
 * Maps a barcode field to a control.
 */
package com.gd.model.workflow

data class BarcodeMapping(
        val field: String,
        val fieldValue: String? = null,
        val control: String
) {
    var controlName: String = ""
    var itemName: String = ""

    /**
     * Splits at the first dot: "a.b" gives "a" and "b"; "a" alone gives "a" for both.
     */
    fun splitControlName() {
        controlName = control.substringBefore(".")
        itemName = control.substringAfter(".", control)
    }
}
