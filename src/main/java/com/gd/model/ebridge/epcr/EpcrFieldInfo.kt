/*
 * Holds summary data for one ePCR record and renders it as a label of unit and CAD numbers
 * followed by its upload age.
 */
package com.gd.model.ebridge.epcr

import com.gd.utils.getTimeAgo

data class EpcrFieldInfo(
        val clientCaseIds: List<String> = mutableListOf(),
        val hems: Hems? = null,
        val unitNumber: String? = null,
        val cadNumber: String? = null,
        val modifiedTime: String? = null
) {
    override fun toString(): String {
        val sb = StringBuilder()
        if (!unitNumber.isNullOrBlank()) {
            sb.append(unitNumber)
        }

        if (!cadNumber.isNullOrBlank() && !unitNumber.isNullOrBlank()) {
            sb.append(" - $cadNumber")
        }

        if (!cadNumber.isNullOrBlank() && unitNumber.isNullOrBlank()) {
            sb.append(cadNumber)
        }
        // With unit "12" and CAD "A7" the label starts "12 - A7"; if both are blank the builder is
        // empty, and trim drops the leading space.
        return "$sb (uploaded ${getTimeAgo(modifiedTime)})".trim()
    }
}
