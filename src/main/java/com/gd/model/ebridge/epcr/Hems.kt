/*
 * Holds a nullable agency and booklet number, referenced by the ePCR request and result types.
 */
package com.gd.model.ebridge.epcr

data class Hems(
        val agency: String? = null,
        val bookletNumber: String? = null
)
