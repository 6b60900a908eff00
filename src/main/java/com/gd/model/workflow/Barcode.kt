/*
 * Immutable barcode definition with value types, formats and field-to-control mappings.
 */
package com.gd.model.workflow

data class Barcode(
        val name: String,
        val valueTypes: ArrayList<String>,
        val formats: ArrayList<String>,
        val mappings: List<BarcodeMapping>
)
